#!/bin/bash
# Compile Android resources with Debian's aapt (API 29 framework-res).
# Usage: aapt.sh <basedir> [<build dir>]   (called by maven-antrun-plugin in generate-sources)
# In:  src/main/AndroidManifest.xml, src/main/res, target/aar-files/{main,test}/*.aar (copied by maven-dependency-plugin)
# Unpacks them to target/aars/<lib>/ and target/test-aars/<lib>/ (their classes.jar are unzipped by antrun)
# Out: target/generated-sources/r/**/R.java (app + every library package that has resources)
#      target/resources.ap_   (binary resources + manifest, loaded by Robolectric)
#      target/generated-test-resources/com/android/tools/test_config.properties
set -euo pipefail
base=$(cd "${1:-.}" && pwd); t=${2:-$base/target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
for kind in main:aars test:test-aars; do
  rm -rf "$t/${kind#*:}"; mkdir -p "$t/${kind#*:}"
  for f in "$t/aar-files/${kind%:*}"/*.aar; do
    [ -e "$f" ] || continue; d=$t/${kind#*:}/$(basename "$f" .aar); mkdir -p "$d"
    (cd "$d" && "${JAR:-jar}" xf "$f")
  done
done
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
res=(-S "$base/src/main/res"); extra=()
for d in $(ls -d "$t"/aars/*/ 2>/dev/null | sort); do   # app res first = highest priority
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ] || [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then   # has resources -> its code reads <pkg>.R
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=$base/src/main/assets; mkdir -p "$t/generated-sources/r" "$t/generated-test-resources/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$FW" "${res[@]}" \
  $( [ -d "$assets" ] && echo "-A $assets" ) \
  --extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$assets
android_custom_package=$app_pkg
P
