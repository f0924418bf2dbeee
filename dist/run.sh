#!/bin/sh
# Starts the tool from the distribution that `mvn -B -f dist/pom.xml package` puts in dist/target/plugins.
T=$(cd "$(dirname "$0")" && pwd)/target
b=
for f in "$T"/plugins/*.jar; do
	case ${f##*/} in
	org.eclipse.osgi-*) continue ;;
	org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) s=@2:start ;;
	org.eclipse.core.runtime-*) s=@4:start ;;
	*) s= ;;
	esac
	b="$b${b:+,}reference:file:$f$s"
done
mkdir -p "$T/configuration"
printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\n' "$b" >"$T/configuration/config.ini"
exec java -Declipse.e4.inject.javax.warning=false -jar "$T"/plugins/org.eclipse.osgi-*.jar \
	-configuration "$T/configuration" -data "$T/workspace" -clean -consoleLog -clearPersistedState \
	-application org.eclipse.e4.ui.workbench.swt.E4Application \
	-applicationXMI com.gartetro.svn.tool/Application.e4xmi \
	-lifeCycleURI bundleclass://com.gartetro.svn.tool/com.gartetro.svn.tool.subdivision.handlers.LifeCycle "$@"
