#!/bin/bash
# Unpacks the support AARs (classes onto the class path, res for aapt) and makes R with aapt.
set -e
FRAMEWORK_RES="$1"
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
pkgs=com.cn21.nwqa
resargs=()
for aar in $T/aar/*.aar $T/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "../../../$aar")
  fi
  case "$aar" in
    $T/aar-test/*) out=$T/test-classes ;;
    *) out=$T/classes
       [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resargs+=(-S "$dir/res")
       p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
       [ -n "$p" ] && pkgs="$pkgs:$p" ;;
  esac
  [ -f "$dir/classes.jar" ] && (cd $out && jar xf "../aar-x/$name/classes.jar")
done
rm -rf $T/classes/META-INF $T/test-classes/META-INF
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${resargs[@]}" -I "$FRAMEWORK_RES" --extra-packages "$pkgs" -F $T/resources.ap_
