#!/usr/bin/env bash
# The database for the data transfer tests (com.ibm.eNetwork.dba): Debian's
# PostgreSQL, listening on loopback only, with a test user and database that
# log on with a known password. Run as root; it can be run again (nothing is
# done twice).
#
#   bash .ci/postgres.sh [PORT]       (PORT default 5432, or DBA_PG_PORT)
#
# User, password and database: DBA_PG_USER / DBA_PG_PASSWORD / DBA_PG_DB,
# default dbatest / dbatest / dbatest. The tests read the same variables.
set -euo pipefail

port="${1:-${DBA_PG_PORT:-5432}}"
user="${DBA_PG_USER:-dbatest}"
password="${DBA_PG_PASSWORD:-dbatest}"
db="${DBA_PG_DB:-dbatest}"

# 1. The packages.
if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1 || [ ! -x /usr/bin/pg_ctlcluster ]; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -q
    apt-get install -y -q postgresql
fi
version=$(ls /usr/lib/postgresql | sort -V | tail -n 1)

# 2. The cluster: Debian's "main" one of that version, on loopback and our port.
if [ ! -d "/etc/postgresql/$version/main" ]; then
    pg_createcluster "$version" main --port "$port"
fi
pg_conftool "$version" main set port "$port"
conf="/etc/postgresql/$version/main/conf.d"
mkdir -p "$conf"
echo "listen_addresses = '127.0.0.1'" > "$conf/dba-test.conf"
if ! grep -q "^include_dir = 'conf.d'" "/etc/postgresql/$version/main/postgresql.conf"; then
    echo "include_dir = 'conf.d'" >> "/etc/postgresql/$version/main/postgresql.conf"
fi
mkdir -p /var/run/postgresql
chown postgres:postgres /var/run/postgresql

# 3. The server: start it, or restart it when it runs with other settings.
if pg_lsclusters -h | awk -v v="$version" '$1 == v && $2 == "main" && $4 == "online"' | grep -q .; then
    if ! pg_isready -q -h 127.0.0.1 -p "$port"; then
        pg_ctlcluster "$version" main restart
    fi
else
    pg_ctlcluster "$version" main start
fi
for i in $(seq 1 50); do
    pg_isready -q -h 127.0.0.1 -p "$port" && break
    sleep 0.2
done
if ! pg_isready -q -h 127.0.0.1 -p "$port"; then
    echo "postgres: server did not start on 127.0.0.1:$port" >&2
    exit 1
fi

# 4. The test user (password set on every run) and its database.
runuser -u postgres -- psql -q -p "$port" -v ON_ERROR_STOP=1 -v u="$user" -v pw="$password" <<'SQL'
SELECT format('CREATE ROLE %I LOGIN', :'u')
 WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = :'u') \gexec
ALTER ROLE :"u" LOGIN PASSWORD :'pw';
SQL
runuser -u postgres -- psql -q -p "$port" -v ON_ERROR_STOP=1 -v u="$user" -v d="$db" <<'SQL'
SELECT format('CREATE DATABASE %I OWNER %I', :'d', :'u')
 WHERE NOT EXISTS (SELECT 1 FROM pg_database WHERE datname = :'d') \gexec
SQL

echo "postgres: PostgreSQL $version on 127.0.0.1:$port, database $db, user $user"
