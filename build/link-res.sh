#!/bin/bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the Android libraries that
# maven-dependency-plugin copied into target/deps, puts their classes on the class path (target/classes,
# and target/test-classes for target/test-deps), and links the app's resources with theirs using
# Debian's aapt, which writes R for the app and for each library package and the resource package
# (target/app.ap_) that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=$T/framework/android-all-14-robolectric-10818077.jar
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res=() pkgs=()
unpack() { # unpack <jar> <class dir>
  unzip -qo "$1" -d "$2" -x 'META-INF/*' '*module-info.class' 2>/dev/null || [ $? -eq 11 ] # 11: an exclusion matched nothing
}
for dir in deps test-deps; do
  out=$T/classes; [ $dir = test-deps ] && out=$T/test-classes
  for f in $T/$dir/*.aar; do
    [ -e "$f" ] || continue
    n=$T/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$n"
    [ -f "$n/classes.jar" ] && unpack "$n/classes.jar" $out
    if [ $dir = deps ] && [ -n "$(ls -A "$n/res" 2>/dev/null)" ]; then
      # aapt v1 reads neither <id name=".."/> in values nor forward "@id/" references in layouts.
      find "$n/res" -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
      find "$n/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
      res+=(-S "$n/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$n/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
  for f in $T/$dir/*.jar; do
    [ -e "$f" ] && unpack "$f" $out
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/app.ap_
