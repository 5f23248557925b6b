#!/bin/sh
# Run by exec-maven-plugin (cwd = project dir). For each AAR in target/aars.txt: classes.jar -> target/classes,
# res/ -> one aapt run writing target/app.ap_ and R.java for kr.co.dortanix.neomagnetic, app.launch, shared.lib.base and each AAR package with an R.txt.
set -e
T=target; G=$T/generated-sources/r; S=""; P=app.launch:shared.lib.base
rm -rf $T/aar $G; mkdir -p $G $T/aar $T/classes
for f in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename $f .aar); unzip -qo $f -d $d
  unzip -qo $d/classes.jar -d $T/classes
  if [ -d $d/res ]; then  # aapt1 predates <id name="x"/>; rewrite it as <item type="id" name="x"/>
    S="$S -S $d/res"; find $d/res -path '*/values*.xml' -exec sed -i 's#<id name=\("[^"]*"\) */>#<item type="id" name=\1/>#g' {} +
  fi
  if [ -s $d/R.txt ]; then P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S --extra-packages $P \
  -I /usr/share/android-framework-res/framework-res.apk -J $G -F $T/app.ap_ 
