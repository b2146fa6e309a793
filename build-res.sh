#!/usr/bin/env bash
# Run by the build at generate-sources: puts the AARs' classes into target/classes, has Debian's aapt make R and the
# resource apk from the app's res and every AAR's res, and tells Robolectric where that apk is.
# Arguments: the project's folder, framework-res.apk.
set -e
base=$1
cd "$base/target"
mkdir -p classes generated-sources/r test-classes/com/android/tools
res=''
pkgs=''
for aar in $(find aars -name '*.aar' | sort); do
  d=aar/$(dirname "${aar#aars/}")
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$2" \
  -S "$base/src/main/res" $res -J generated-sources/r -F resources.ap_ --extra-packages "${pkgs#:}"
echo "android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
