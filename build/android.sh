#!/usr/bin/env bash
# Runs at generate-sources: puts the support library's AAR classes on the class paths, and makes
# R.java and the resource apk (target/resources.ap_) with Debian's aapt, for the build and Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "android.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
rm -rf "$t/aar/unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar/unpacked" "$t/aar/jars" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=() packages=()
for aar in "$t"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/unpacked/$name"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$t/aar/main/$name.aar" ]; then into="$t/classes"; else into="$t/test-classes"; fi
  if [ -f "$dir/classes.jar" ]; then
    cp "$dir/classes.jar" "$t/aar/jars/$name.jar"
    (cd "$into" && unzip -q -o "$OLDPWD/$dir/classes.jar")
  fi
  if [ "$into" = "$t/classes" ]; then
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$t/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$t/resources.ap_"
top=$(pwd)
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$top/$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=org.pelrirel.android.v6
PROPS
