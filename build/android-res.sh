#!/usr/bin/env bash
# Unpacks the AARs that Maven copied under $TARGET/aar/main, puts their classes on the class path
# ($TARGET/classes) and runs aapt once over the app's resources and theirs: R classes for the app's
# packages and for every library package that ships an R.txt, plus $TARGET/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
out="$TARGET/aar/x"
classes="$TARGET/classes"
mkdir -p "$out" "$classes" "$TARGET/generated-sources/r"
res=()
pkgs="$R_PACKAGES"
for aar in "$TARGET"/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  rm -rf "$dir"; unzip -qo -d "$dir" "$aar"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo -d "$classes" "$jar"
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --min-sdk-version "$MIN_SDK" --target-sdk-version "$SDK" \
  --version-code 1 --version-name 1.0 -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -S src/main/res "${res[@]}" "${assets[@]}" -J "$TARGET/generated-sources/r" \
  -F "$TARGET/resources.ap_" --extra-packages "$pkgs"
