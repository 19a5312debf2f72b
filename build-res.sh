#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that target/aars holds, puts their classes on
# the class path (androidx.test ones in target/test-libs, for the tests), compiles the app's resources with
# theirs through aapt into R classes and target/resources.ap_, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
root=$(pwd)
mkdir -p target/aar target/classes target/test-classes/com/android/tools target/generated-sources/r
res=(); packages=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=target/aar/$name
  unzip -q -o "$aar" -d "$dir"
  out=target/classes; [[ $name == androidx.test.* ]] && out=target/test-libs
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
  done
  if [ -d "$dir/res" ] && [[ $name != androidx.test.* ]]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$extra"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=music.playeronline
PROPS
