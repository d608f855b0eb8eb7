#!/usr/bin/env bash
# Copies the sources that compile into target/staged-src, where kotlinc and javac read them:
# src/main/java and stubs/java, minus every path or glob listed in build-exclude.txt (one a line,
# "path  # reason"; paths relative to src/main/java). Keeps the files' times, so javac stays incremental.
set -euo pipefail
T=target/staged-src
mkdir -p target
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' -e 's|^|./|' build-exclude.txt > target/stage-exclude.txt
rm -rf "$T.new"; mkdir -p "$T.new"
tar -C src/main/java --anchored --exclude-from=target/stage-exclude.txt -cf - . | tar -C "$T.new" -xf -
[ -d stubs/java ] && tar -C stubs/java -cf - . | tar -C "$T.new" -xf -
# keep the old tree when nothing changed (javac's and kotlinc's staleness checks look at it)
if [ -d "$T" ] && diff -rq "$T" "$T.new" >/dev/null 2>&1; then rm -rf "$T.new"; else rm -rf "$T"; mv "$T.new" "$T"; fi
echo "stage-sources: $(find "$T" -name '*.java' | wc -l) Java, $(find "$T" -name '*.kt' | wc -l) Kotlin files"
