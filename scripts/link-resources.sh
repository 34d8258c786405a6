#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (their classes onto the class path in
# target/classes), then compiles their resources and the app's with Debian's aapt2 and links them
# into target/resources.ap_ and R classes under target/generated-sources/r.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/aapt" "$T/classes" "$T/generated-sources/r"
packages=()
libs=()
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*'; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$T/aapt/$name.zip"
    fi
  fi
  if [ -f "$T/aapt/$name.zip" ]; then
    libs+=(-R "$T/aapt/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -f "$T/aapt/app.zip"
aapt2 compile --dir src/main/res -o "$T/aapt/app.zip"
rm -rf "$T/generated-sources/r"
extra=$(IFS=:; echo "cn.mirato.zc:${packages[*]}")
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${libs[@]}" -R "$T/aapt/app.zip" \
  --java "$T/generated-sources/r" --extra-packages "$extra"
# The checked-in com.norrerix.uqbike.Manifest is the one the code compiles against.
rm -f "$T/generated-sources/r/com/norrerix/uqbike/Manifest.java"
