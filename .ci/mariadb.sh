#!/usr/bin/env bash
# Installs (Debian's mariadb-server) and starts a local MariaDB server on 127.0.0.1:3306, then
# creates the databases and user that the 002_datasource tests and the example use.
set -euo pipefail
DB_NAMES=${DB_NAMES:-lanvaro_test lanvaro_example}
DB_USER=${DB_USER:-lanvaro}
DB_PASSWORD=${DB_PASSWORD:-lanvaro}

if ! command -v mariadbd >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    mkdir -p /run/mysqld
    chown mysql:mysql /run/mysqld
    nohup mariadbd --user=mysql --bind-address=127.0.0.1 --port=3306 >/tmp/mariadb.log 2>&1 &
    for _ in $(seq 60); do
        mariadb-admin ping --silent >/dev/null 2>&1 && break
        sleep 1
    done
fi
mariadb-admin ping
for DB_NAME in $DB_NAMES; do
    mariadb -e "CREATE DATABASE IF NOT EXISTS \`$DB_NAME\`;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
CREATE USER IF NOT EXISTS '$DB_USER'@'%' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
GRANT ALL ON \`$DB_NAME\`.* TO '$DB_USER'@'%';"
done
