#!/usr/bin/env bash
# The VT host for the tests: Debian's telnet server (inetutils-telnetd) run by
# its own inetd (inetutils-inetd) on a loopback port, logging in a test user
# to a shell. Run as root; it can be run again (nothing is done twice).
#
#   bash .ci/vt-host.sh [PORT]        (PORT default 2323, or VT_HOST_PORT)
#
# User and password: VT_HOST_USER / VT_HOST_PASSWORD, default hodtest / hodtest.
set -euo pipefail

port="${1:-${VT_HOST_PORT:-2323}}"
user="${VT_HOST_USER:-hodtest}"
password="${VT_HOST_PASSWORD:-hodtest}"
dir="${VT_HOST_DIR:-/tmp/vt-host}"

# 1. The packages.
if [ ! -x /usr/sbin/telnetd ] || [ ! -x /usr/sbin/inetutils-inetd ]; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -q
    apt-get install -y -q inetutils-telnetd inetutils-inetd
fi

# 2. The test user, with a known password.
if ! id "$user" >/dev/null 2>&1; then
    useradd -m -s /bin/bash "$user"
fi
echo "$user:$password" | chpasswd

# 3. The server: one inetd of our own, loopback only, with its own config.
mkdir -p "$dir"
conf="$dir/inetd-$port.conf"
pidfile="$dir/inetd-$port.pid"
if [ -f "$pidfile" ] && kill -0 "$(cat "$pidfile")" 2>/dev/null \
   && (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
    echo "vt-host: already serving telnet on 127.0.0.1:$port (pid $(cat "$pidfile"))"
    exit 0
fi
echo "127.0.0.1:$port stream tcp nowait root /usr/sbin/telnetd telnetd" > "$conf"
/usr/sbin/inetutils-inetd --pidfile="$pidfile" "$conf"

# 4. Wait until it accepts connections.
for i in $(seq 1 50); do
    if (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
        echo "vt-host: telnet on 127.0.0.1:$port, user $user"
        exit 0
    fi
    sleep 0.1
done
echo "vt-host: telnet server did not start on 127.0.0.1:$port" >&2
exit 1
