#!/usr/bin/env bash
# Unpacks each AAR in $1/aar: its classes (and any jars it carries) go into $1/aars.jar, its res/
# and manifest into $1/unpacked/NAME for aapt. The test libraries (androidx.test) give only classes.
set -euo pipefail
out=$1
rm -rf "$out/unpacked" "$out/classes"
mkdir -p "$out/unpacked" "$out/classes"
for aar in "$out"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/unpacked/$name"
    mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true)
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out/classes" && unzip -qo "$jar" -x 'META-INF/*' || [ $? -eq 11 ])
    done
    case "$name" in monitor-*|espresso-*) rm -rf "$dir/res" ;; esac
    # Debian's aapt reads ids declared as <item type="id">, not as <id>.
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*/values*' \
        -exec sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' {} +
    rm -rf "$dir/classes.jar" "$dir/libs"
done
rm -f "$out/aars.jar"
(cd "$out/classes" && zip -qr "$out/aars.jar" .)
