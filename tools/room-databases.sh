#!/bin/bash
# Room databases (room-compiler 1.1.1) whose generated classes (X_Impl, the DAOs' _Impl) the tree lacks: javac -proc:only
# runs RoomProcessor over the compiled database class by name (as tools/arouter-tables.sh runs arouter-compiler), then
# the generated sources are compiled into the classes folder. Room 1.1.1 cannot read the Kotlin metadata of classes made
# by kotlinc 1.7, so it is given copies of the database package's classes without that annotation (StripKotlinMetadata);
# it then takes parameter names from the class files (kotlinc -java-parameters).
# usage: room-databases.sh CLASSES_DIR COMPILE_CLASSPATH PROCESSOR_CLASSPATH ASM_JAR GEN_DIR
set -euo pipefail
classes=$1 cp=$2 pcp=$3 asm=$4 gen=$5
here=$(cd "$(dirname "$0")" && pwd)
# databases made here before (their _Impl classes are ours to make again, the entities may have changed)
ours=" $( if [ -d "$gen/src" ]; then cd "$gen/src" && find . -name '*_Impl.java' | sed -e 's|^\./||' -e 's|_Impl\.java$||' | tr '\n' ' '; fi ) "
rm -rf "$gen"; mkdir -p "$gen/src" "$gen/stripped" "$gen/proc"
mapfile -t dbs < <( (cd "$classes" && grep -rlF --include='*.class' 'Landroid/arch/persistence/room/Database;' . || true) \
  | grep -v '\$' | sed -e 's|^\./||' -e 's|\.class$||' \
  | while read -r c; do if [ ! -e "$classes/${c}_Impl.class" ] || [[ "$ours" == *" $c "* ]]; then echo "$c"; fi; done)
[ ${#dbs[@]} -gt 0 ] || { echo "room: no database without generated classes"; exit 0; }
args=()
for db in "${dbs[@]}"; do
  pkg=$(dirname "$db")
  while read -r f; do args+=("$classes/$f" "$f"); done < <(cd "$classes" && find "$pkg" -name '*.class')
done
java -cp "$asm" "$here/StripKotlinMetadata.java" "$gen/stripped" "${args[@]}"
names=(); for db in "${dbs[@]}"; do names+=("${db//\//.}"); done
javac -proc:only -processorpath "$pcp" -processor android.arch.persistence.room.RoomProcessor -implicit:none -nowarn \
  -cp "$gen/stripped:$classes:$cp" -s "$gen/src" -d "$gen/proc" "${names[@]}" 2>&1 | grep -v '^warning\|^Note:\|^[0-9]* warning' || true
mapfile -t srcs < <(find "$gen/src" -name '*.java')
[ ${#srcs[@]} -gt 0 ] || { echo "room: nothing generated for ${names[*]}" >&2; exit 1; }
javac -nowarn -source 8 -target 8 -Xlint:none -encoding UTF-8 -cp "$classes:$cp" -d "$classes" "${srcs[@]}"
echo "room: ${#names[@]} databases (${names[*]}), ${#srcs[@]} generated files"
