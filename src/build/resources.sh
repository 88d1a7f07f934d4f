#!/usr/bin/env bash
# The Android resource step of the Maven build (run from pom.xml in generate-sources):
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar (main) and
#     target/aar-all (main and test): classes.jar and libs/*.jar of the main ones into
#     target/classes, of the test-only ones (androidx.test:monitor, ...) into target/aar-test-classes;
#  2. turns the numbers of src/main/java/com/bridalia/o2bra/R$*.java into public.xml entries, so
#     that aapt gives each of those names exactly that number;
#  3. runs Debian's aapt over the manifest, src/main/res and every AAR's res: R for the app and for
#     each AAR package with a non-empty R.txt, and the resources apk;
#  4. writes com/android/tools/test_config.properties, which Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/../.." && pwd)
target=${TARGET:-$base/target}
aapt=${AAPT:-aapt}
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

rm -rf "$target/aar-unpacked" "$target/aar-test-classes" "$target/generated-sources/r" "$target/pinned-res"
mkdir -p "$target/aar-unpacked" "$target/aar-test-classes" "$target/classes" \
  "$target/generated-sources/r" "$target/pinned-res/values" "$target/test-classes/com/android/tools"

res_dirs=()
packages=()
for aar in "$target"/aar-all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$target/aar/$name.aar" ]; then classes="$target/classes"; else classes="$target/aar-test-classes"; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  [ -f "$target/aar/$name.aar" ] || continue
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# public.xml: "public static final int name = number;" of each R$type.java
python3 - "$base/src/main/java/com/bridalia/o2bra" "$target/pinned-res/values" <<'EOF'
import re, sys, os
src, out = sys.argv[1], sys.argv[2]
field = re.compile(r'^\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', re.M)
public, ids = [], []
for kind in ("id", "color", "dimen", "integer"):
    text = open(os.path.join(src, "R$%s.java" % kind), encoding="utf-8").read()
    for name, value in field.findall(text):
        public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, int(value, 0)))
        if kind == "id":
            ids.append('  <item type="id" name="%s"/>' % name)
with open(os.path.join(out, "public.xml"), "w") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(public))
with open(os.path.join(out, "pinned_ids.xml"), "w") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(ids))
EOF

extra=$(IFS=:; echo "${packages[*]}")
"$aapt" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$target/pinned-res" -S "$base/src/main/res" "${res_dirs[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$target/resources.ap_"
# Assets go in by zip: aapt refuses two names that differ only in case (fonts/GothamBook.otf of
# the current version, fonts/gothambook.otf of the older one)
(cd "$base/src/main" && zip -q -r -0 "$target/resources.ap_" assets)
# BuildConfig and Manifest are the project's own sources: aapt's copies would clash
rm -f "$target/generated-sources/r/com/bridalia/o2bra/Manifest.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.bridalia.o2bra
EOF
