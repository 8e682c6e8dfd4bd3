#!/usr/bin/env bash
# Run by the pom in generate-sources with the paths of every resolved AAR, from the project's root:
# unzips each AAR's classes into target/classes, links its resources and the app's with aapt2 into
# target/resources.ap_ and the R classes, and tells Robolectric where both are.
set -euo pipefail
target=$PWD/target work=$PWD/target/aar gen=$PWD/target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
n=0 res=() packages=()
for aar in $1; do
  n=$((n + 1)) dir=$work/$n
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    aapt2 compile --dir "$dir/res" -o "$dir.zip"
    res+=(-R "$dir.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt2 compile --dir src/main/res -o "$work/app.zip"
aapt2 link -o "$target/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay "${res[@]}" -R "$work/app.zip" \
  --java "$gen" --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd :)"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$target/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" >"$target/test-classes/com/android/tools/test_config.properties"
