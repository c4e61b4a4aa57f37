#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources). Needs bash, unzip and Debian's
# aapt + android-framework-res:  apt-get install -y aapt android-framework-res unzip
#   $1 project basedir   $2 build dir (target)   $3 file listing the AARs (':'-separated, from dependency:build-classpath)
#   env: ANDROID_FRAMEWORK_RES (default below), EXTRA_R_PACKAGES (':'-separated, optional)
# Does: unpacks every AAR, copies its classes.jar (and libs/*.jar) into target/classes,
#       compiles src/main/res + every AAR's res with aapt v1 into target/resources.ap_,
#       writes R.java for the app package and every AAR package into target/generated-sources/r,
#       writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
base=$1; out=$2; list=$3
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
aars=$out/aars; classes=$out/classes; gen=$out/generated-sources/r; apk=$out/resources.ap_
for t in aapt unzip; do command -v $t >/dev/null || { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
app_pkg=$(pkg_of "$manifest")

rm -rf "$aars" "$gen"; mkdir -p "$aars" "$classes" "$gen" "$out/test-classes/com/android/tools"
# remove what the previous run unpacked into target/classes (an AAR version may have changed)
lst=$out/aar-classes.lst
[ -f "$lst" ] && (cd "$classes" && xargs -d '\n' rm -f < "$lst"); : > "$lst"
unjar() { unzip -q -o "$1" -d "$classes" && unzip -Z1 "$1" | grep -v '/$' >> "$lst"; }
res=(); [ -d "$base/src/main/res" ] && res+=(-S "$base/src/main/res")
assets=(); [ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
pkgs=()
# more packages whose R the app's own code imports (e.g. a merged library module): EXTRA_R_PACKAGES=a.b:c.d
IFS=: read -r -a pkgs <<< "${EXTRA_R_PACKAGES:-}" || true
IFS=: read -r -a files < "$list" || true
for f in "${files[@]}"; do
  [ -n "$f" ] || continue
  d=$aars/$(basename "$f" .aar); mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  p=$(pkg_of "$d/AndroidManifest.xml")
  if [ -s "$d/R.txt" ] && [ "$p" != "$app_pkg" ] && [[ " ${pkgs[*]-} " != *" $p "* ]]; then pkgs+=("$p"); fi
done
rm -f "$classes/META-INF/MANIFEST.MF"

extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" "${extra[@]}" -F "$apk"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_pkg
PROPS
