#!/usr/bin/env bash
# Starts the OpenJMS 0.7.6 server the integration server publishes and subscribes through:
# JNDI at rmi://localhost:1099/, configuration in openjms/config. The server's jars are fetched
# from Maven Central into target/openjms/lib; the compiled classes of this project (its
# org.exolab.jms classes among them) come first on its class path. The message database is made on
# the first start.
# Run from anywhere; stop with Ctrl-C (or kill).
set -euo pipefail
cd "$(dirname "$0")/.."
LIB=target/openjms/lib
if [ ! -f "$LIB/openjms-0.7.6.jar" ]; then
  for a in openjms:openjms:0.7.6 exolabcore:exolabcore:0.3.7 castor:castor:0.9.5 \
           xerces:xercesImpl:2.3.0 log4j:log4j:1.2.7 commons-logging:commons-logging:1.0.3 \
           commons-dbcp:commons-dbcp:1.1 commons-pool:commons-pool:1.1 \
           commons-collections:commons-collections:2.1 concurrent:concurrent:1.3.2 \
           antlr:antlr:2.7.2 oro:oro:2.0.8 javax.jms:jms-api:1.1-rev-1 javax.transaction:jta:1.1 \
           hsqldb:hsqldb:1.8.0.10; do
    mvn -B -q dependency:copy -Dartifact="$a" -DoutputDirectory="$LIB"
  done
fi
[ -d target/classes/org/exolab ] || mvn -B -q compile
CP="target/classes:$LIB/*"
JAXP=-Djavax.xml.parsers.DocumentBuilderFactory=com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl
CONFIG=openjms/config/openjms.xml
if [ ! -f target/openjms/db.script ]; then
  mkdir -p target/openjms
  java $JAXP -cp "$CP" org.exolab.jms.tools.db.DBTool -create -config $CONFIG
fi
exec java -Djava.security.policy==openjms/config/all.policy $JAXP -Djava.rmi.server.hostname=127.0.0.1 \
  -Dlog4j.configuration=file:openjms/config/log4j.xml -cp "$CP" org.exolab.jms.server.JmsServer -config $CONFIG
