#!/usr/bin/env bash
# The SSH host for the tests: Debian's OpenSSH server run with its own config
# on a loopback port, logging in the test user (the VT host's user) to a shell
# by password or by public key. Run as root; it can be run again (nothing is
# done twice).
#
#   bash .ci/ssh-host.sh [PORT]       (PORT default 2222, or SSH_HOST_PORT)
#
# User and password: VT_HOST_USER / VT_HOST_PASSWORD, default hodtest / hodtest.
# For the public-key login it makes a keystore, $dir/USER.p12 (PKCS#12; alias,
# keystore and key password all USER's password), whose key the server accepts.
set -euo pipefail

port="${1:-${SSH_HOST_PORT:-2222}}"
user="${VT_HOST_USER:-hodtest}"
password="${VT_HOST_PASSWORD:-hodtest}"
dir="${SSH_HOST_DIR:-/tmp/ssh-host}"

# 1. The packages.
if [ ! -x /usr/sbin/sshd ] || ! command -v openssl >/dev/null 2>&1; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -q
    apt-get install -y -q openssh-server openssl
fi

# 2. The test user, with a known password.
if ! id "$user" >/dev/null 2>&1; then
    useradd -m -s /bin/bash "$user"
fi
echo "$user:$password" | chpasswd

# 3. The host keys, and the user's key pair: a keystore for the client, its
#    public key for the server.
ssh-keygen -A
mkdir -p "$dir/keys" /run/sshd
if [ ! -f "$dir/$user.p12" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=$user" \
        -keyout "$dir/$user.key" -out "$dir/$user.crt" 2>/dev/null
    openssl pkcs12 -export -name "$user" -in "$dir/$user.crt" -inkey "$dir/$user.key" \
        -passout "pass:$password" -out "$dir/$user.p12"
    chmod 600 "$dir/$user.key"
    ssh-keygen -y -f "$dir/$user.key" > "$dir/keys/$user"
    chmod 644 "$dir/$user.p12" "$dir/keys/$user"
fi

# 4. The server: loopback only, its own config, pid file and log.
conf="$dir/sshd-$port.conf"
pidfile="$dir/sshd-$port.pid"
if [ -f "$pidfile" ] && kill -0 "$(cat "$pidfile")" 2>/dev/null \
   && (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
    echo "ssh-host: already serving SSH on 127.0.0.1:$port (pid $(cat "$pidfile"))"
    exit 0
fi
cat > "$conf" <<EOF
Port $port
ListenAddress 127.0.0.1
PidFile $pidfile
UsePAM yes
PrintMotd no
PasswordAuthentication yes
KbdInteractiveAuthentication no
PubkeyAuthentication yes
AuthorizedKeysFile $dir/keys/%u
StrictModes no
PermitRootLogin no
AllowUsers $user
LogLevel VERBOSE
EOF
/usr/sbin/sshd -f "$conf" -E "$dir/sshd-$port.log"

# 5. Wait until it accepts connections.
for i in $(seq 1 50); do
    if (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
        echo "ssh-host: SSH on 127.0.0.1:$port, user $user, keystore $dir/$user.p12"
        exit 0
    fi
    sleep 0.1
done
echo "ssh-host: SSH server did not start on 127.0.0.1:$port" >&2
exit 1
