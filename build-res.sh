#!/usr/bin/env bash
# Run by Maven (generate-sources), after the AARs were copied to target/aar: unpacks each AAR,
# puts its classes into target/classes, and runs aapt over src/main/res and the AARs' res/, which
# makes the R classes (target/generated-sources/r) and the binary resources (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")"
framework_res=$1
mkdir -p target/classes target/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d target/classes; fi
  if [ -s "$dir/R.txt" ]; then
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" "${res[@]}" \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
