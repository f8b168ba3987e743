#!/bin/bash
# Stages the sources that join the build: src/main/java and stubs/, less every path listed in stays-out.txt.
# Both compilers (kotlinc, javac) read the staged folder.  usage: stage-sources.sh BASEDIR STAGED_DIR
set -euo pipefail
base=$1 staged=$2
list="$base/stays-out.txt"
rm -rf "$staged"; mkdir -p "$staged"
for root in src/main/java stubs; do
  [ -d "$base/$root" ] || continue
  excludes=()
  while read -r path _; do
    case "$path" in ''|'#'*) continue ;; esac
    [ -e "$base/$path" ] || { echo "stays-out.txt: no such path: $path" >&2; exit 1; }
    case "$path" in "$root"/*) excludes+=(--exclude "/${path#"$root"/}") ;; esac
  done < "$list"
  rsync -a "${excludes[@]}" "$base/$root/" "$staged/"
done
echo "staged $(find "$staged" -name '*.java' | wc -l) .java and $(find "$staged" -name '*.kt' | wc -l) .kt files"
