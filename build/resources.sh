#!/usr/bin/env bash
# Links the app's resources with its libraries' (aapt2): R.java for every R package of the app and of the libraries,
# and target/resources.ap_, the resource apk that Robolectric loads. aapt2 is a dynamically linked x86_64 binary:
# elsewhere qemu runs it with the x86_64 libraries of Debian's cross packages (libc6-amd64-cross, libgcc-s1-amd64-cross).
set -euo pipefail
T=target
aapt2=$T/tools/aapt2
[ "$(uname -m)" = x86_64 ] || aapt2="qemu-x86_64-static -L /usr/x86_64-linux-gnu -E LD_LIBRARY_PATH=/usr/x86_64-linux-gnu/lib $aapt2"
mkdir -p $T/res-flat $T/generated-sources/r
libs=() packages=()
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar) d=$T/aar/$n
  [ -d "$d" ] || python3 -m zipfile -e "$a" "$d"
  [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] || continue
  [ -f $T/res-flat/$n.zip ] || $aapt2 compile --dir "$d/res" -o $T/res-flat/$n.zip
  libs+=(-R $T/res-flat/$n.zip)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
$aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
# The ids that the first commit's R.java files fix stay as they are.
for r in src/main/java/ua/com/lanbetec/core/common/string/R.java src/main/java/ua/com/lanbetec/shared/trip/info/R.java; do
  sed -n 's/.*int \([a-z_0-9]*\) = \([0-9]*\);.*/\1 \2/p' $r
done | while read -r name id; do printf 'ua.com.lanbetec:string/%s = 0x%x\n' "$name" "$id"; done > $T/stable-ids.txt
app=ua.com.lanbetec.core.formatting:ua.com.lanbetec.core.presentation:ua.com.lanbetec.core.utils:ua.com.lanbetec.core.view:ua.com.lanbetec.feature.auth
app=$app:ua.com.lanbetec.feature.notification.history:ua.com.lanbetec.feature.payment:ua.com.lanbetec.feature.payment.cards
app=$app:ua.com.lanbetec.feature.searchaddress:ua.com.lanbetec.feature.technicalwork:ua.com.lanbetec.feature.trip.active
app=$app:ua.com.lanbetec.feature.trip.estimate:ua.com.lanbetec.feature.trip.history:ua.com.lanbetec.feature.trip.params
app=$app:ua.com.lanbetec.feature.trip.searchcar:ua.com.lanbetec.feature.trip.start:ua.com.lanbetec.feature.trip.vote
app=$app:ua.com.lanbetec.feature.userblocked:ua.com.lanbetec.feature.userprofile
$aapt2 link -I $T/tools/android-all.jar --manifest src/main/AndroidManifest.xml "${libs[@]}" -R $T/res-flat/app.zip \
  --auto-add-overlay --non-final-ids --stable-ids $T/stable-ids.txt --java $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}"):$app" -o $T/resources.ap_
