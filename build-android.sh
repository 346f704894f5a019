#!/usr/bin/env bash
# Android step of the Maven build (generate-sources), with Debian's aapt v1 instead of the Android SDK:
#  1. fetches the libraries of deps.txt and unpacks their classes into target/classes (test ones into
#     target/test-classes)
#  2. makes a copy of each library's res/ that aapt v1 (API 29) reads
#  3. pins the ids of the hand-written R classes (public.xml); an id that the code uses must be defined
#  4. merges the libraries' manifest components, runs aapt -> target/android/resources.ap_ + R.txt,
#     fails when a hand-written R constant differs from the table
#  5. writes one R.java per library package and Robolectric's test_config.properties
# Usage: build-android.sh [maven local repository]
set -euo pipefail
cd "$(dirname "$0")"
T=target W=target/android GEN=target/generated-sources/aapt
FW=/usr/share/android-framework-res/framework-res.apk MAXV=29
HANDWRITTEN_R=$(grep -rl --include=R.java -E '^public final class R' src/main/java)
command -v aapt >/dev/null && [ -f $FW ] || { echo "missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

# ---------------------------------------------------------------- 1. libraries
if [ ! -f $T/deps/lib.ok ] || [ deps.txt -nt $T/deps/lib.ok ]; then
  rm -rf $T/deps; mkdir -p $T/deps
  { echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>deps</artifactId><version>1</version><dependencies>'
    grep -v '^#' deps.txt | while IFS=: read -r g a v t _; do
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done
    echo '</dependencies></project>'; } > $T/deps/pom.xml
  mvn -B -q -f $T/deps/pom.xml ${1:+-Dmaven.repo.local=$1} org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -DoutputDirectory=lib
  touch $T/deps/lib.ok
fi
rm -rf $W $GEN; mkdir -p $W/unpacked $W/res $W/gen-res/values $GEN $T/classes $T/test-classes/com/android/tools
unjar() { unzip -qq -o "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class' >/dev/null 2>&1 || [ $? -eq 11 ]; }
grep -v '^#' deps.txt | while IFS=: read -r g a v t scope; do
  f=$T/deps/lib/$a-$v.$t; out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  if [ "$t" = jar ]; then unjar "$f" $out; continue; fi
  d=$W/unpacked/$a-$v; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unjar "$j" $out; fi; done
  if [ "$scope" = test ]; then rm -rf "$d"; fi
done

# ---------------------------------------------------------------- 2. library res for aapt v1
aapt dump resources $FW | perl -ne 'print "$1/$2\n" if m{spec resource 0x01\w+ android:(\w+)/(\w+): flags=0x40000000}' | sort -u > $W/fw-public.txt
# libraries with resources, the ones with most symbols (the highest level) first
LIBS=($(for d in $W/unpacked/*; do if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then echo "$(cat "$d/R.txt" 2>/dev/null | wc -l) ${d##*/}"; fi; done | sort -k1,1nr -k2 | cut -d' ' -f2))
for n in "${LIBS[@]}"; do
  cp -r $W/unpacked/$n/res $W/res/$n
  for q in $W/res/$n/*-v*; do v=${q##*-v}; if [[ $v =~ ^[0-9]+$ ]] && [ $v -gt $MAXV ]; then rm -rf "$q"; fi; done
done
# aapt2-only <macro>s: inline @macro/x, then drop the macros
find $W/res -path '*/values*/*.xml' -print0 | xargs -0 cat | perl -ne 'print "$1\t$2\n" while m{<macro name="([^"]+)">(.*?)</macro>}g' > $W/macros.tsv
find $W/res -name '*.xml' -print0 | xargs -0 perl -0pi -e '
  BEGIN { local $/ = "\n"; open my $f, "<", "'$W/macros.tsv'" or die; while (<$f>) { chomp; my ($k,$v) = split /\t/, $_, 2; $M{$k} = $v } }
  s{\s*<macro name="[^"]+">.*?</macro>}{}g;
  for my $i (1..5) { last unless s{\@macro/([\w.]+)}{exists $M{$1} ? $M{$1} : "\@macro/$1"}ge }'
# other aapt2-isms: <id name=".."/>, percent dimens, format= on framework attrs in declare-styleable
find $W/res -path '*/values*/*.xml' -print0 | xargs -0 perl -pi -e '
  s{<id name="([^"]+)"\s*(/>|>\s*</id>)}{<item type="id" name="$1"/>}g;
  s{<dimen name="([^"]+)">([-\d.]+%p?)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
  s{<attr(\s[^>]*?)\sformat="[^"]*"([^>]*name="android:)}{<attr$1$2}g;
  s{<attr(\s[^>]*name="android:[^"]*"[^>]*?)\sformat="[^"]*"}{<attr$1}g;
  s{<attr\s+format="[^"]*"\s+(name="android:)}{<attr $1}g;'
# aapt v1 wants every id defined before a plain @id/x reference
{ echo '<resources>'
  find $W/res src/main/res -name '*.xml' -print0 | xargs -0 cat | perl -ne 'print "$1\n" while /\@\+id\/([\w.]+)/g' | sort -u | sed 's|.*|<item type="id" name="&"/>|'
  echo '</resources>'; } > $W/gen-res/values/all-ids.xml
# framework attrs newer than API 29 (android:lStar ...) become local attrs android_X (same R field names)
perl -e '
  my %pub; open my $f, "<", $ARGV[0] or die; while (<$f>) { chomp; $pub{$_} = 1 }
  my %bad;
  for my $file (split /\0/, `find $ARGV[1] -name "*.xml" -print0`) {
    open my $h, "<", $file or die; local $/; my $s = <$h>;
    while ($s =~ /(?:name="|\s)android:(\w+)(?:"|=)|\?android:(?:attr\/)?(\w+)/g) { my $a = $1 // $2; $bad{$a} = 1 unless $pub{"attr/$a"} }
  }
  print map { "$_\n" } sort keys %bad;' $W/fw-public.txt $W/res > $W/new-attrs.txt
if [ -s $W/new-attrs.txt ]; then
  NEW=$(paste -sd'|' $W/new-attrs.txt)
  find $W/res -name '*.xml' -print0 | xargs -0 perl -pi -e '
    s{<attr name="android:('"$NEW"')"\s*(format="[^"]*"\s*)?/>}{<attr name="android_$1"/>}g;
    s{^\s*<item name="android:('"$NEW"')">.*?</item>\s*$}{}g;
    s{^\s*<item name="[^"]*">\?android:(?:attr/)?('"$NEW"')</item>\s*$}{}g;
    s{\s+android:('"$NEW"')="[^"]*"}{}g;'
  { echo '<resources>'; sed 's|.*|<attr name="android_&"/>|' $W/new-attrs.txt; echo '</resources>'; } > $W/gen-res/values/compat-attrs.xml
fi

# ---------------------------------------------------------------- 3. app res (aapt v1 has no navigation type) and public.xml
cp -r src/main/res $W/app-res
{ echo '<resources>'
  for f in $W/app-res/navigation/*.xml; do
    b=$(basename "$f" .xml); mkdir -p $W/app-res/xml; mv "$f" $W/app-res/xml/navigation_$b.xml
    echo "<item type=\"navigation\" name=\"$b\">@xml/navigation_$b</item>"
  done
  echo '</resources>'; } > $W/gen-res/values/navigation.xml
rmdir $W/app-res/navigation
# Pins every defined id of the hand-written R classes; one that the code names (R and the view
# binders that no code uses aside) must be defined. aapt v1 aborts with "First type is not attr!" when
# a type id is below attr's, so every other type present is anchored above attr.
CODE=$(grep -rl --include=*.kt --include=*.java --exclude=R.java --exclude-dir=databinding . src/main/java)
for b in src/main/java/com/renronor/epass/freeclient/databinding/*.java; do
  if grep -qw "$(basename "$b" .java)" $CODE; then CODE+=" $b"; fi
done
grep -hoE '\bR\.[a-z]+\.\w+' $CODE | sort -u > $W/used.txt
perl -e '
  use strict; my ($resdirs, $usedf, @rfiles) = @ARGV;
  my %known = map { $_ => 1 } qw(anim animator array attr bool color dimen drawable font id integer interpolator layout menu mipmap navigation plurals raw string style transition xml);
  my (%def, %used);
  open my $u, "<", $usedf or die; while (<$u>) { $used{$1} = 1 if /R\.(\w+\.\w+)/ }
  for my $file (split /\0/, `find $resdirs -type f -print0`) {
    my ($dir, $base) = $file =~ m{/([^/]+)/([^/]+)$} or next; my ($t) = $dir =~ /^([a-z]+)/;
    my $s = ""; if ($file =~ /\.xml$/) { open my $h, "<", $file or die; local $/; $s = <$h>; }
    if ($t eq "values") {
      $s =~ s/<!--.*?-->//gs;
      while ($s =~ /<([\w-]+)([^>]*?)\bname="([^"]+)"([^>]*)>/g) {
        my ($tag, $n, $rest) = ($1, $3, "$2 $4"); next if $n =~ /:/;
        my $type = $tag eq "item" ? ($rest =~ /type="(\w+)"/ ? $1 : "") : $tag;
        $type = "array" if $type =~ /-array$/;
        $def{$type}{$n} = 1 if $known{$type};
      }
    } elsif ($known{$t}) { (my $n = $base) =~ s/\..*$//; $def{$t}{$n} = 1 }
    $def{id}{$1} = 1 while $s =~ /\@\+id\/([\w.]+)/g;
  }
  my (%seen, @out, %typeid, %rtype); my $err = 0;
  for my $rf (@rfiles) {
    open my $h, "<", $rf or die; my $cls = "";
    while (<$h>) {
      $cls = $1 if /class\s+(\w+)\s*\{/;
      next if $cls eq "styleable" || $cls eq "R" || !/int\s+(\w+)\s*=\s*(\d+)\s*;/;
      my ($f, $v) = ($1, $2); $rtype{$cls} = $v >> 16 & 0xff;
      my ($name) = grep { (my $x = $_) =~ s/\./_/g; $x eq $f } sort keys %{ $def{$cls} || {} };
      if (!defined $name) {
        if ($used{"$cls.$f"} && $rf =~ m{/freeclient/}) { print STDERR "ERROR: $rf: $cls/$f is used but no resource defines it\n"; $err++ }
        next;
      }
      next if $seen{"$cls/$name"}++;
      $typeid{$cls} = $rtype{$cls};
      push @out, qq(<item type="id" name="$name"/>) if $cls eq "id";
      push @out, sprintf(q(<public type="%s" name="%s" id="0x%08x"/>), $cls, $name, $v);
    }
  }
  exit 1 if $err;
  my $A = $typeid{attr}; my %usedid = map { $_ => 1 } values %rtype; my $next = $A + 1;
  for my $t (sort keys %def) {
    next if exists $typeid{$t} || !%{ $def{$t} };
    $next++ while $usedid{$next};
    my $id = $rtype{$t} // $next++; my ($n) = sort keys %{ $def{$t} };
    push @out, sprintf(q(<public type="%s" name="%s" id="0x7f%02x0000"/>), $t, $n, $id); $usedid{$id} = 1;
  }
  print "<resources>\n", join("\n", @out), "\n</resources>\n";
' "$W/app-res $W/res $W/gen-res" $W/used.txt $HANDWRITTEN_R > $W/gen-res/values/public.xml

# ---------------------------------------------------------------- 4. merged manifest, aapt, check
perl -0e '
  my ($app, @libs) = @ARGV; local $/; open my $h, "<", $app or die; my $m = <$h>;
  my ($pkg) = $m =~ /package="([^"]+)"/; my $add = "";
  for my $l (@libs) {
    open my $g, "<", $l or next; my $s = <$g>; $s =~ s/<!--.*?-->//gs;
    my ($inner) = $s =~ m{<application[^>]*?(?<!/)>(.*)</application>}s or next;
    $inner =~ s/\$\{applicationId\}/$pkg/g; $add .= $inner;
  }
  # one element per tag and name: duplicate declarations (InitializationProvider) are folded
  my (%seen, @order);
  while ($add =~ m{(<(provider|service|receiver|activity|activity-alias|meta-data|uses-library|property)\b([^>]*?)(/>|>(.*?)</\2>))}gs) {
    my ($tag, $attrs, $body) = ($2, $3, $5 // "");
    my ($nm) = $attrs =~ /android:name="([^"]+)"/; my $k = "$tag $nm";
    if (exists $seen{$k}) { $seen{$k}{body} .= $body; next }
    $seen{$k} = { tag => $tag, attrs => $attrs, body => $body }; push @order, $k;
  }
  my $out = "";
  for my $k (@order) {
    my $e = $seen{$k}; my (%ms, $b); $b = "";
    while ($e->{body} =~ m{(<meta-data\b[^>]*?/>|<intent-filter\b.*?</intent-filter>)}gs) { $b .= "$1\n" unless $ms{$1}++ }
    $out .= $b ? "<$e->{tag}$e->{attrs}>\n$b</$e->{tag}>\n" : "<$e->{tag}$e->{attrs}/>\n";
  }
  $out =~ s/\s+tools:\w+="[^"]*"//g; $m =~ s{</application>}{$out</application>}; print $m;
' src/main/AndroidManifest.xml $W/unpacked/*/AndroidManifest.xml > $W/AndroidManifest.xml
# manifest attributes newer than API 29 are dropped
perl -0pi -e 'BEGIN { local $/ = "\n"; open my $f, "<", shift @ARGV or die; while (<$f>) { $pub{$1} = 1 if m{^attr/(\w+)$} } }
  s{\s+android:(\w+)="[^"]*"}{ $pub{$1} ? $& : "" }ge' $W/fw-public.txt $W/AndroidManifest.xml
SRES=(-S $W/app-res -S $W/gen-res); for n in "${LIBS[@]}"; do SRES+=(-S $W/res/$n); done
mkdir -p $W/aapt-r
aapt package -f -m --auto-add-overlay --no-version-vectors -M $W/AndroidManifest.xml "${SRES[@]}" -I $FW \
  -F $W/resources.ap_ -J $W/aapt-r --output-text-symbols $W --min-sdk-version 21 --target-sdk-version $MAXV 2>&1 \
  | grep -v 'has no default translation\|^$' >&2 || true
[ -f $W/resources.ap_ ] && [ -f $W/R.txt ] || { echo "aapt failed" >&2; exit 1; }
# every constant of the hand-written R files that the table holds has the table's value
perl -e '
  my ($rtxt, @rf) = @ARGV; my %v; open my $f, "<", $rtxt or die;
  while (<$f>) { my ($k, $t, $n, $val) = /^(int\[\]|int) (\w+) (\w+) (.*)$/ or next;
    $v{"$t $n"} = $k eq "int" ? ($val =~ /^0x/ ? oct($val) : $val) : join(",", map { oct($_) } $val =~ /0x[0-9a-f]+/g) }
  my $bad = 0;
  for my $r (@rf) { open my $h, "<", $r or die; my $cls = "";
    while (<$h>) { $cls = $1 if /class\s+(\w+)\s*\{/;
      my ($n, $x);
      if (/int\s+(\w+)\s*=\s*(\d+)\s*;/) { ($n, $x) = ($1, $2) }
      elsif (/int\[\]\s+(\w+)\s*=\s*new int\[\]\s*\{([^}]*)\}/) { ($n, $x) = ($1, $2); $x = join(",", $x =~ /(\d+)/g) }
      else { next }
      next if !defined $v{"$cls $n"} && $cls ne "styleable";
      if (($v{"$cls $n"} // "none") ne $x) { print STDERR "MISMATCH $r: $cls.$n = $x, table: ", $v{"$cls $n"} // "none", "\n"; $bad++ } } }
  exit($bad ? 1 : 0);' $W/R.txt $HANDWRITTEN_R || { echo "hand-written R does not match the resource table" >&2; exit 1; }

# ---------------------------------------------------------------- 5. library R classes, Robolectric config
SKIP=" $(perl -ne 'print "$1 " if /^package\s+([\w.]+)/' $HANDWRITTEN_R)"
for d in $W/unpacked/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(perl -0ne 'print $1 if /<manifest\b[^>]*?\bpackage="([^"]+)"/s' "$d/AndroidManifest.xml")
  [[ "$SKIP" == *" $pkg "* ]] || echo "$pkg $d/R.txt"
done | sort -u -k1,1 > $W/r-packages.txt
perl -e '
  use strict; my ($final, $gen, $list) = @ARGV; my %v;
  open my $f, "<", $final or die;
  while (<$f>) { chomp; my ($kind, $type, $name, $val) = /^(int\[\]|int) (\w+) (\w+) (.*)$/ or next; $v{"$type $name"} = [$kind, $val] }
  open my $l, "<", $list or die;
  while (<$l>) {
    chomp; my ($pkg, $rtxt) = split / /; my %cls;
    open my $r, "<", $rtxt or die;
    while (<$r>) {
      my ($kind, $type, $name) = /^(int\[\]|int) (\w+) (\w+) / or next;
      my ($k, $val) = $v{"$type $name"} ? @{ $v{"$type $name"} } : ($kind, $kind eq "int[]" ? "{ }" : "0");
      push @{ $cls{$type} }, $k eq "int[]" ? "public static final int[] $name = $val;" : "public static int $name = $val;";
    }
    (my $dir = "$gen/$pkg") =~ s{\.}{/}g; system("mkdir", "-p", $dir);
    open my $o, ">", "$dir/R.java" or die;
    print $o "package $pkg;\npublic final class R {\n";
    print $o "public static final class $_ {\n", join("\n", @{ $cls{$_} }), "\n}\n" for sort keys %cls;
    print $o "}\n";
  }' $W/R.txt $GEN $W/r-packages.txt
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$W/AndroidManifest.xml
android_resource_apk=$PWD/$W/resources.ap_
android_custom_package=$(perl -0ne 'print $1 if /<manifest\b[^>]*?\bpackage="([^"]+)"/s' src/main/AndroidManifest.xml)
EOF
echo "android resources: $(grep -c . $W/R.txt) symbols, $(wc -l < $W/r-packages.txt) R packages, ${#LIBS[@]} libraries with res"
