#!/usr/bin/env bash
# Links the app's resources with the libraries' (Debian's aapt, against Debian's framework-res):
# writes R.java for the app and for each library package into $4, and the resources APK to $5.
# The app's R is in cn.com.jalnenor.calverel.viper70my, the package its code imports; the manifest's
# package (the app id) names the app's own storage.
# Usage: aapt.sh MANIFEST APP_RES UNPACKED_AARS GEN_DIR APK FRAMEWORK_RES
set -euo pipefail
manifest=$1 appres=$2 unpacked=$3 gen=$4 apk=$5 framework=$6
args=() pkgs=()
for dir in "$unpacked"/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && [ -d "$dir/res" ] && pkgs+=("$pkg")
done
# The app's bundled assets (src/main/assets) go into the APK too.
[ -d "$(dirname "$appres")/assets" ] && args+=(-A "$(dirname "$appres")/assets")
mkdir -p "$gen" "$(dirname "$apk")"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -S "$appres" "${args[@]}" \
    -I "$framework" -J "$gen" -F "$apk" --extra-packages "$extra" --custom-package cn.com.jalnenor.calverel.viper70my
