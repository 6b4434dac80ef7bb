#!/usr/bin/env bash
# Unpacks every AAR that the build copied to target/aar, puts its classes.jar's classes into the
# output folder (Maven puts no AAR on a class path), then compiles src/main/res with every AAR's
# res into R classes and the resource package that Robolectric loads (target/resources.ap_).
# Arguments: the target folder and the classes folder.
set -euo pipefail
target=$1 classes=$2
cd "$(dirname "$0")"
args=() pkgs=()
mkdir -p "$classes" "$target/generated-sources/r"
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar")
  fi
  [ -d "$dir/res" ] || continue
  args+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
