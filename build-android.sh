#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources):  build-android.sh <basedir> <build-dir>
# Needs: target/aars-main.txt and target/aars-test.txt written by dependency:build-classpath.
# 1. unzips every AAR, puts its classes.jar (+ libs/*.jar) into target/classes (test-only AARs: target/test-classes)
# 2. runs aapt over app res, the stand-ins' res and every AAR res -> R.java (app + library packages), target/resources.ap_
# 3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
B=$(cd "$1" && pwd); T=$(mkdir -p "$2" && cd "$2" && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip is much faster than 60 JVM starts of `jar xf`; fall back to jar if unzip is absent
extract() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

GEN=$T/generated-sources/aapt
rm -rf "$T/aars" "$GEN"; mkdir -p "$T/aars" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
main_list=$(tr ':' '\n' < "$T/aars-main.txt" | sed '/^$/d')
all_list=$(tr ':' '\n' < "$T/aars-test.txt" | sed '/^$/d')

res_args=(); pkgs=()
for aar in $all_list; do
  # unique dir name from repo path: <groupTail>_<artifactId>_<version>
  name=$(awk -F/ '{print $(NF-3)"_"$(NF-2)"_"$(NF-1)}' <<<"$aar")
  d=$T/aars/$name; mkdir -p "$d"; extract "$aar" "$d"
  if grep -qxF "$aar" <<<"$main_list"; then dest=$T/classes; else dest=$T/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$dest"; done
  if grep -qxF "$aar" <<<"$main_list"; then
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
    # R class needed for each library package that has resources (R.txt non-empty)
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  fi
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

stub_args=(); [ -d "$B/stubs/res" ] && stub_args=(-S "$B/stubs/res")
assets_args=(); [ -d "$B/src/main/assets" ] && assets_args=(-A "$B/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${stub_args[@]}" "${res_args[@]}" \
  "${assets_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$T/resources.ap_"
set +x
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
PROPS
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(ls "$T/aars" | wc -l) AARs unpacked"
