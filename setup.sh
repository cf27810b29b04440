#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is absent, starts it, creates the database adai and
# its user, and loads the schema. Run it as root from the project's root; running it again is harmless.
set -euo pipefail
cd "$(dirname "$0")"

if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi

if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start
fi

mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS adai DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS 'adai'@'localhost' IDENTIFIED BY 'adai';
CREATE USER IF NOT EXISTS 'adai'@'127.0.0.1' IDENTIFIED BY 'adai';
GRANT ALL PRIVILEGES ON adai.* TO 'adai'@'localhost';
GRANT ALL PRIVILEGES ON adai.* TO 'adai'@'127.0.0.1';
SQL
mariadb adai < src/main/resources/schema.sql
echo "MariaDB is running; database adai is ready."
