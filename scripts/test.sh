#!/usr/bin/env bash
# The one command that builds every module of the reactor and runs the tests.
# The web programs' tests call 004_sys and the outside-platform stand-in over Dubbo, so after the build both
# are started in the background (and stopped at the end) before the tests run.
set -eu
cd "$(dirname "$0")/.."
bash scripts/services.sh
mvn -B -ntp install -DskipTests   # compiles the tests too; they run below
pids=()
trap 'for p in "${pids[@]}"; do kill "$p" 2>/dev/null || true; done' EXIT
mkdir -p target
wait_port() { for _ in $(seq 600); do (exec 3<>/dev/tcp/127.0.0.1/$1) 2>/dev/null && return 0; sleep 1; done; echo "port $1 did not open" >&2; return 1; }
java -jar stubs/platform/target/platform-1.0.0.jar > target/platform.log 2>&1 & pids+=($!)
wait_port 20890
java -jar 004_sys/target/004_sys-1.0.0.jar --sys.jobSwitch=off > target/004_sys.log 2>&1 & pids+=($!)
wait_port 20884
mvn -B -ntp -fae surefire:test
