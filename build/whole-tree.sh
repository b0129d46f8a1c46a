#!/bin/bash
# Compiles every file of src/main/java (profile "whole", in target/whole, no annotation processing)
# and prints what still fails, grouped by package: Kotlin errors from kotlinc, Java errors from javac
# against the classes of the last listed build (target/classes). CI builds only the listed files.
# Full list: target/whole/errors.txt
set -uo pipefail
cd "$(dirname "$0")/.."
W=target/whole
mkdir -p $W
mvn -B -q -Pwhole compile > $W/kotlin.log 2>&1
mvn -B -q dependency:build-classpath -Dmdep.outputFile=$W/cp.txt > /dev/null 2>&1
cp=$(cat $W/cp.txt)
find $W/src -name '*.java' > $W/java-files.txt
javac -nowarn -Xmaxerrs 100000 -proc:none -d $W/javac -cp "target/classes:$W/classes:$cp" \
  -sourcepath "$W/src:$W/generated-sources/r" @$W/java-files.txt > $W/javac.log 2>&1
{
  grep -E '^\[ERROR\] .*/target/whole/src/.*\.kt: \(' $W/kotlin.log | sed -E 's#^\[ERROR\] .*/target/whole/src/##'
  grep -E '^target/whole/src/.*\.java:[0-9]+: error:' $W/javac.log | sed -E 's#^target/whole/src/##'
} | sort -u > $W/errors.txt
echo "errors by package:"
sed -E 's#^(.*)/[^/]+\.(kt|java)[:].*#\1#' $W/errors.txt | sed 's#/#.#g' | sort | uniq -c | sort -k2 | awk '{printf "%7d  %s\n", $1, $2}'
echo "total: $(wc -l < $W/errors.txt) errors in $(sed -E 's#[:].*##' $W/errors.txt | sort -u | wc -l) files; full list: $W/errors.txt"
