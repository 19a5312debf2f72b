#!/usr/bin/env bash
# Starts the app as its users do, with Robolectric as the host: the stand-in server from stubs/ on
# a port of this machine, then the app from its launcher (see README).
set -euo pipefail
cd "$(dirname "$0")"
port=${1:-8089}
mvn -B -q test-compile
java stubs/hosts/HostServer.java stubs/hosts/data "$port" &
server=$!
trap 'kill $server' EXIT
sleep 3
mvn -B surefire:test -Dtest=AppStart -Dhosts.port="$port" | grep -E "^Screen|Tests run:|ERROR"
