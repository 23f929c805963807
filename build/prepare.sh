#!/bin/bash
# Runs at generate-sources: unpacks the AARs (their classes go to target/classes, which is on
# the compile and test class paths), runs aapt for R, fetches Cordova's framework source
# and whitelist plugin from npm, and lays out the sources that compile (below).
# Argument 1: the pom's exclusion list, the files of src/main/java left out of the build.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/aar-classes $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/kotlin-src

res_args=()
pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/aar-classes
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/aar-classes; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
cp -r $T/aar-classes/. $T/classes/
extra=$(printf '%s:' "${pkgs[@]}")com.eldero.android.jssdklib:com.eldero.android.complat:com.ixdario.asm.gesture
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F $T/resources.ap_
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
echo "android_custom_package=com.eldero.android.product" >> $T/test-classes/com/android/tools/test_config.properties

# Cordova's framework source, from the npm package cordova-android 7.1.4
if [ ! -d $T/cordova/package/framework/src ]; then
  mkdir -p $T/cordova
  (cd $T/cordova && npm pack --silent cordova-android@7.1.4 >/dev/null && tar xzf cordova-android-7.1.4.tgz)
fi
# and its whitelist plugin (config.xml's Whitelist feature), from the npm package cordova-plugin-whitelist 1.3.4
W=$T/cordova-whitelist/src/org/apache/cordova/whitelist
if [ ! -f $W/WhitelistPlugin.java ]; then
  mkdir -p $W
  (cd $T/cordova-whitelist && npm pack --silent cordova-plugin-whitelist@1.3.4 >/dev/null && tar xzf cordova-plugin-whitelist-1.3.4.tgz)
  cp $T/cordova-whitelist/package/src/android/WhitelistPlugin.java $W/
fi

# The sources that compile: the Java files linked into target/java-src (the build's Java source
# root) and the Kotlin files copied into target/kotlin-src, less the pom's exclusion list
set -f
excluded=(${1:-})
set +f
is_excluded() {
  local pat
  for pat in "${excluded[@]}"; do
    case "$1" in $pat) return 0;; esac
  done
  return 1
}
rm -rf $T/java-src $T/kotlin-src; mkdir -p $T/java-src $T/kotlin-src
(cd src/main/java && find . -name '*.java' -o -name '*.kt' | sed 's|^\./||') | while read -r f; do
  is_excluded "$f" && continue
  case "$f" in
    *.kt) mkdir -p "$T/kotlin-src/$(dirname "$f")"; cp "src/main/java/$f" "$T/kotlin-src/$f";;
    *) mkdir -p "$T/java-src/$(dirname "$f")"; ln -s "$(pwd)/src/main/java/$f" "$T/java-src/$f";;
  esac
done
