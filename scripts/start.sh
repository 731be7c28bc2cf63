#!/usr/bin/env bash
# The start: builds, then runs the app (start.Start) under Robolectric with the stand-in server; commands come from stdin.
# Arguments: packages to install on the host before the app starts.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:target/test-extra:$(cat target/classpath.txt)" start.Start "$@"
