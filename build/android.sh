#!/usr/bin/env bash
# Android steps of the Maven build (pom.xml runs them through antrun):
#   resources                     unpack the AAR dependencies, aapt: R.java and target/resources.ap_
#   kotlin PLUGIN_CP COMPILE_CP   compile the Kotlin sources with Android Extensions into target/classes
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk

resources() {
    rm -rf "$target/aar" "$target/generated-sources/r"
    mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
    local res=() packages=()
    # echoproperties wrote each dependency as group:artifact:type=path
    for aar in $(sed -n 's/^[^=]*=\(.*\.aar\)$/\1/p' "$target/dependencies.properties" | sort -u); do
        local dir="$target/aar/$(basename "$aar" .aar)"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'; fi
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt 1 reads no <id> element
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
        -S src/main/res "${res[@]}" -A src/main/assets \
        -J "$target/generated-sources/r" -F "$target/resources.ap_" \
        --extra-packages "$(IFS=:; echo "${packages[*]}")"
}

kotlin() {
    local plugin_cp=$1 compile_cp=$2 classpath=() extensions
    extensions=$(tr ':' '\n' <<<"$plugin_cp" | grep '/kotlin-android-extensions-[0-9]')
    # Kotlin 1.7 can't read android-all's Kotlin 1.9 module files: give it a copy without them
    for entry in $(tr ':' '\n' <<<"$compile_cp"); do
        if [[ $entry == */android-all-* ]]; then
            cp "$entry" "$target/android-all-kotlin.jar"
            zip -qd "$target/android-all-kotlin.jar" 'META-INF/*.kotlin_module' || true
            entry="$target/android-all-kotlin.jar"
        fi
        classpath+=("$entry")
    done
    rm -rf "$target/kotlin-classes"
    java -cp "$plugin_cp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 1.8 \
        -Xplugin="$extensions" \
        -P plugin:org.jetbrains.kotlin.android:package=com.vellatra.calculator \
        -P "plugin:org.jetbrains.kotlin.android:variant=main;src/main/res" \
        -classpath "$(IFS=:; echo "${classpath[*]}")" -d "$target/kotlin-classes" src/main/java
    cp -r "$target/kotlin-classes/." "$target/classes/"
}

"$@"
