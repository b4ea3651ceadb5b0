#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that target/aars.txt lists (their classes into
# target/classes, their res for aapt), pins the ids of R.java, runs Debian's aapt v1, and compiles the R classes it writes.
# Usage: bash build/resources.sh /usr/share/android-framework-res/framework-res.apk
set -euo pipefail
shopt -s nullglob
framework=$1
t=target
app_r=src/main/java/com/quabeNia/psychotests/R.java
mkdir -p "$t/classes" "$t/aar" "$t/aar-res" "$t/pins/values"
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"

res_dirs=()
packages=()
IFS=: read -ra aars < "$t/aars.txt" || true
for aar in "${aars[@]}"; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" "$t/aar-res/$name"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 knows API 29: leave out folders qualified above it, and rewrite what it cannot read.
            for folder in "$dir"/res/*; do
                api=$(basename "$folder" | sed -n 's/.*-v\([0-9]\+\)$/\1/p')
                if [ -z "$api" ] || [ "$api" -le 29 ]; then
                    mkdir -p "$t/aar-res/$name" && cp -r "$folder" "$t/aar-res/$name/"
                fi
            done
            if [ -d "$t/aar-res/$name" ]; then find "$t/aar-res/$name" -path '*/values*/*.xml' -exec sed -i \
                -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
                -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
                -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +; fi
        fi
        touch "$dir/.done"
    fi
    if [ -d "$t/aar-res/$name" ]; then res_dirs+=("$t/aar-res/$name"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

# Every @+id/ declared beforehand (aapt v1 rejects a forward @id), and the ids of R.java pinned where the resources
# define the name (anim left out: aapt v1 keeps type 0x01 for attr).
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res "${res_dirs[@]}" 2>/dev/null | sort -u \
        | sed 's|@+id/\(.*\)|    <item type="id" name="\1"/>|'
    {
        grep -rhoE '<(string|dimen|(string-|integer-)?array) name="[^"]+"' src/main/res/values* 2>/dev/null \
            | sed -E 's/<(string-|integer-)?array /<array /; s/<([a-z]+) name="([^"]+)"/\1 \2/'
        find src/main/res -path 'src/main/res/drawable*' -type f 2>/dev/null \
            | sed -E 's|.*/||; s/\..*//; s/^/drawable /'
    } | sort -u > "$t/defined.txt"
    sed -n -e 's/.*static final class \([a-z]*\).*/class \1/p' \
        -e 's/.*static final int \([A-Za-z0-9_]*\) *= *\([0-9a-fx]*\);.*/\1 \2/p' "$app_r" |
    awk 'NR == FNR { defined[$1 " " $2] = 1; next }
         $1 == "class" { type = $2; next }
         type != "anim" && ((type " " $1) in defined) {
             id = ($2 ~ /^0x/) ? $2 : sprintf("0x%08x", $2)
             printf "    <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, $1, id }' "$t/defined.txt" -
    echo '</resources>'
} > "$t/pins/values/public.xml"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I "$framework" \
    -S src/main/res -S "$t/pins" $(printf -- '-S %s ' "${res_dirs[@]}") \
    "${assets[@]}" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J "$t/generated-sources/r" \
    -F "$t/resources.ap_"

# Classes compiled against other ids hold them inlined: when the app's R changes, they are compiled anew.
generated_r=$t/generated-sources/r/com/quabeNia/psychotests/R.java
if ! cmp -s "$generated_r" "$t/R.java.last"; then
    rm -rf "$t/classes/com/quabeNia" "$t/test-classes"
    cp "$generated_r" "$t/R.java.last"
fi
javac -nowarn -encoding UTF-8 -d "$t/classes" $(find "$t/generated-sources/r" -name R.java)
