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
mapfile -t routes < <(names 'Lcom/alibaba/android/arouter/facade/annotation/Route;')
# @Interceptor: InterceptorProcessor's check (getInterfaces().contains(IInterceptor)) holds only for sources: javac gives
# a class file's interfaces as erased copies, never equal to IInterceptor's own type, so it rejects every class read from
# class files ("A interceptor verify failed"). Their table is written below instead, with each class's priority.
mapfile -t interceptors < <(names 'Lcom/alibaba/android/arouter/facade/annotation/Interceptor;')
# @Autowired: only classes whose $$ARouter$$Autowired class is not already in the tree
mapfile -t autowired < <(names 'Lcom/alibaba/android/arouter/facade/annotation/Autowired;' | while read -r c; do
  [ -e "$classes/${c//.//}\$\$ARouter\$\$Autowired.class" ] || echo "$c"; done)
run() {  # processors, class names...
  local procs=$1; shift
  [ $# -gt 0 ] || return 0
  javac -proc:only -processorpath "$pcp" -processor "$procs" -AAROUTER_MODULE_NAME="$module" -implicit:none \
    -nowarn -Xlint:none -XDsuppressNotes -cp "$classes:$cp" -s "$gen" -d "$gen" "$@" 2>&1 | grep -v '^warning\|^Note:\|^[0-9]* warning' || true
}
run "$P.RouteProcessor" "${routes[@]}"
if [ ${#interceptors[@]} -gt 0 ]; then  # the table InterceptorProcessor writes; javac checks each class is an IInterceptor
  t="$gen/com/alibaba/android/arouter/routes/ARouter\$\$Interceptors\$\$$module.java"; mkdir -p "${t%/*}"
  { echo "package com.alibaba.android.arouter.routes; public class ARouter\$\$Interceptors\$\$$module implements"
    echo " com.alibaba.android.arouter.facade.template.IInterceptorGroup { public void loadInto(java.util.Map<Integer,"
    echo " Class<? extends com.alibaba.android.arouter.facade.template.IInterceptor>> interceptors) {"
    for c in "${interceptors[@]}"; do
      echo "  interceptors.put($(javap -v -cp "$classes" "$c" | sed -n 's/^ *priority=\(-\?[0-9]*\)$/\1/p' | head -1), $c.class);"
    done; echo "} }"; } > "$t"
fi
run "$P.AutowiredProcessor" "${autowired[@]}"
mapfile -t srcs < <(find "$gen" -name '*.java')
if [ ${#srcs[@]} -gt 0 ]; then
  javac -nowarn -source 8 -target 8 -Xlint:none -encoding UTF-8 -cp "$classes:$cp" -d "$classes" "${srcs[@]}"
fi
echo "arouter: ${#routes[@]} route classes, ${#interceptors[@]} interceptors, ${#autowired[@]} autowired classes, ${#srcs[@]} generated files"
