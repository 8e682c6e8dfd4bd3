/*
 * Binds a list of town records to RecyclerView rows, each showing the town name and a tappable
 * view. Tapping that view runs CheckConnection. If the device is connected, it broadcasts the
 * record's result URL through LocalBroadcastManager with action "message" and extra "name".
 * Otherwise it shows a long toast. The list and context passed to the constructor are kept as
 * given and read at every bind and count.
 */
package com.gardero.aungsayin;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

class Town_RvAdapter extends RecyclerView.Adapter<Town_RvAdapter.ViewHolder> {
    List<Result_data_adapter> list;
    Context context;

    public Town_RvAdapter(List<Result_data_adapter> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is not attached here because RecyclerView adds it to the parent itself.
        View v = inflater.inflate(R.layout.townitem, viewGroup, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {

        // Final so the click listener captures this row's record; a recycled holder gets a new
        // listener at each bind, so it never sends an old row's URL.
        final Result_data_adapter result = list.get(i);

        // Concatenation yields a String, so a null town name shows as "null".
        viewHolder.title.setText(""+result.getTown_name());

        viewHolder.see_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CheckConnection()){
                    String url = result.getResult_url();
                    Intent intent = new Intent("message");
                    // A null URL becomes the text "null"; receivers must be registered for action
                    // "message".
                    intent.putExtra("name",String.valueOf(url));
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }else {
                    Toast.makeText(context, "\u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039 \u1021\u1001\u103a\u102d\u1010\u1039\u1021\u1006\u1000\u1039\u1019\u101b\u103d\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
                }

            }
        });


    }


    public boolean CheckConnection(){
        boolean network = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifinet = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobilenet = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // True when the Wi-Fi or the mobile info object exists; a device without one of them
        // (no mobile radio, say) goes by the other, as in the fragments.
        network = (wifinet != null | mobilenet != null);

        // For example, Wi-Fi connected and no mobile info gives wifi true and network true, so the
        // result is true; both missing gives false.
        boolean wifi = wifinet != null && wifinet.isConnected();
        boolean mobile = mobilenet != null && mobilenet.isConnected();
        network = (wifi | mobile) & network;
        return network;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the title and button views once per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView see_result;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.textView2);
            see_result =itemView.findViewById(R.id.textView8);
        }
    }

}
