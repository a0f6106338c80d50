#!/usr/bin/env bash
# The FTP host for the tests: Debian's vsftpd, standalone on a loopback port
# with its own config, logging in the test user (the VT host's user) to its
# home folder with write access. Run as root; it can be run again (nothing is
# done twice).
#
#   bash .ci/ftp-host.sh [PORT]       (PORT default 2121, or FTP_HOST_PORT)
#
# User and password: VT_HOST_USER / VT_HOST_PASSWORD, default hodtest / hodtest.
set -euo pipefail

port="${1:-${FTP_HOST_PORT:-2121}}"
user="${VT_HOST_USER:-hodtest}"
password="${VT_HOST_PASSWORD:-hodtest}"
dir="${FTP_HOST_DIR:-/tmp/ftp-host}"

# 1. The package.
if [ ! -x /usr/sbin/vsftpd ]; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -q
    apt-get install -y -q vsftpd
fi

# 2. The test user, with a known password.
if ! id "$user" >/dev/null 2>&1; then
    useradd -m -s /bin/bash "$user"
fi
echo "$user:$password" | chpasswd

# 3. The server: loopback only, its own config and log.
mkdir -p "$dir" /var/run/vsftpd/empty
conf="$dir/vsftpd-$port.conf"
if (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
    echo "ftp-host: already serving on 127.0.0.1:$port"
    exit 0
fi
cat > "$conf" <<CONF
listen=YES
listen_ipv6=NO
listen_address=127.0.0.1
listen_port=$port
background=YES
anonymous_enable=NO
local_enable=YES
write_enable=YES
local_umask=022
pasv_enable=YES
pasv_address=127.0.0.1
seccomp_sandbox=NO
pam_service_name=vsftpd
secure_chroot_dir=/var/run/vsftpd/empty
userlist_enable=YES
userlist_deny=NO
userlist_file=$dir/users
xferlog_enable=YES
vsftpd_log_file=$dir/vsftpd-$port.log
dual_log_enable=YES
log_ftp_protocol=YES
CONF
echo "$user" > "$dir/users"
/usr/sbin/vsftpd "$conf"

# 4. Wait until it accepts connections.
for i in $(seq 1 50); do
    if (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
        echo "ftp-host: FTP on 127.0.0.1:$port, user $user"
        exit 0
    fi
    sleep 0.1
done
echo "ftp-host: FTP server did not start on 127.0.0.1:$port" >&2
exit 1
