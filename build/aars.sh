#!/bin/bash
# Unpacks the AAR dependencies that Maven copied: their classes onto the class path, their res and manifest for aapt.
set -e
target="$1"
explode() { # $1 aar folder, $2 classes folder
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$3" = test ] && [ -f "$target/aars/main/$name.aar" ] && continue
    dir="$target/aar-exploded/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    mkdir -p "$2"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"; true
    done
  done
}
explode "$target/aars/main" "$target/classes"
explode "$target/aars/test" "$target/test-classes" test
