#!/usr/bin/env bash
# The README's start command: builds the app and its tests' class path, then runs the launcher
# (stubs/device: Launcher plays the device under Robolectric, LocalServer the backends).
# Reads the user's actions on standard input, one per line; piped input works.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt </dev/null >&2 2>/dev/null \
  || mvn -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging=stderr --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" org.selvelor.kmforchange.device.Launcher
