#!/usr/bin/env bash
# Starts the local servers the tests and README examples use (values in .ci/servers.env). Needs root.
set -e
cd "$(dirname "$0")"
set -a; . ./servers.env; set +a
id "$SSH_USER" >/dev/null 2>&1 || useradd -m -s /bin/bash "$SSH_USER"
echo "$SSH_USER:$SSH_PASSWORD" | chpasswd
mkdir -p /run/sshd
ssh-keygen -A >/dev/null
pgrep -f "sshd -p $SSH_PORT" >/dev/null || /usr/sbin/sshd -p "$SSH_PORT" -o ListenAddress="$SSH_HOST" -o PasswordAuthentication=yes
pgrep -x microsocks >/dev/null || (nohup microsocks -i 127.0.0.1 -p "$SOCKS_PORT" -u "$SOCKS_USER" -P "$SOCKS_PASSWORD" >/dev/null 2>&1 &)
# the ping tests need one loopback address that never answers
iptables -C OUTPUT -d "$SILENT_HOST" -p icmp -j DROP 2>/dev/null || iptables -A OUTPUT -d "$SILENT_HOST" -p icmp -j DROP
