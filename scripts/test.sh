#!/usr/bin/env bash
# The one command that builds every module of the reactor and runs the tests.
set -eu
cd "$(dirname "$0")/.."
bash scripts/services.sh
mvn -B -ntp install
