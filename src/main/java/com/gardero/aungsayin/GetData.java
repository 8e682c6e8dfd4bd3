/*
 * Retrofit call for GET /result/, its body returned as one String.
 */
package com.gardero.aungsayin;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetData {

    @GET("/result/")
    Call<String> getresultstring();
}
