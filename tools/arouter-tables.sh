#!/bin/bash
# ARouter route tables (arouter-compiler 1.5.2) for the Java AND the Kotlin classes at once: javac -proc:only runs the
# processors over the compiled classes by name (@Route/@Interceptor/@Autowired have CLASS retention, javac reads them
# from class files), then the generated sources are compiled into the classes folder.
# usage: arouter-tables.sh CLASSES_DIR COMPILE_CLASSPATH PROCESSOR_CLASSPATH GEN_DIR MODULE_NAME
set -euo pipefail
classes=$1 cp=$2 pcp=$3 gen=$4 module=$5
rm -rf "$gen"; mkdir -p "$gen"
names() {  # class names (no nested classes, no generated ARouter classes) whose class file holds the given descriptor
  (cd "$classes" && grep -rlF --include='*.class' "$1" . || true) | grep -v '\$' | grep -v '^./com/alibaba/android/arouter/' \
    | sed -e 's|^\./||' -e 's|\.class$||' -e 's|/|.|g' | sort -u
}
P=com.alibaba.android.arouter.compiler.processor
mapfile -t routes < <( { names 'Lcom/alibaba/android/arouter/facade/annotation/Route;'; names 'Lcom/alibaba/android/arouter/facade/annotation/Interceptor;'; } | sort -u)
# @Autowired: only classes whose $$ARouter$$Autowired class is not already in the tree
mapfile -t autowired < <(names 'Lcom/alibaba/android/arouter/facade/annotation/Autowired;' | while read -r c; do
  [ -e "$classes/${c//.//}\$\$ARouter\$\$Autowired.class" ] || echo "$c"; done)
run() {  # processors, class names...
  local procs=$1; shift
  [ $# -gt 0 ] || return 0
  javac -proc:only -processorpath "$pcp" -processor "$procs" -AAROUTER_MODULE_NAME="$module" -implicit:none \
    -nowarn -Xlint:none -XDsuppressNotes -cp "$classes:$cp" -s "$gen" -d "$gen" "$@" 2>&1 | grep -v '^warning\|^Note:\|^[0-9]* warning' || true
}
run "$P.RouteProcessor,$P.InterceptorProcessor" "${routes[@]}"
run "$P.AutowiredProcessor" "${autowired[@]}"
mapfile -t srcs < <(find "$gen" -name '*.java')
if [ ${#srcs[@]} -gt 0 ]; then
  javac -nowarn -source 8 -target 8 -Xlint:none -encoding UTF-8 -cp "$classes:$cp" -d "$classes" "${srcs[@]}"
fi
echo "arouter: ${#routes[@]} route/interceptor classes, ${#autowired[@]} autowired classes, ${#srcs[@]} generated files"
