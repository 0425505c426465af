#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into target/classes,
# res/ below target/aars/NAME), then links the app's manifest and resources with theirs through
# Debian's aapt: R for the app and each library package, and the resource package Robolectric reads.
set -euo pipefail
pkg=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=() extra=()
for aar in $t/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    touch "$d"
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && extra+=("$p")
done
src=(-S src/main/res)
[ -d src/main/res ] || src=()
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $t/r.new && mkdir -p $t/r.new
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -M src/main/AndroidManifest.xml "${src[@]}" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/r.new -F $t/resources.ap_
# an R.java whose content is unchanged keeps its date, so a second build recompiles nothing
(cd $t/r.new && find . -name R.java) | while read -r f; do
  cmp -s "$t/r.new/$f" "$t/generated-sources/r/$f" || { mkdir -p "$(dirname "$t/generated-sources/r/$f")"; cp "$t/r.new/$f" "$t/generated-sources/r/$f"; }
done
rm -rf $t/r.new
abs=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$abs/$t/resources.ap_
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_custom_package=$pkg
P
