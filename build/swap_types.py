"""Swaps two resource type ids of the app package (0x7f) in an apk built by aapt 1 and in R.java files.

aapt 1 insists that attr is type 1, while the checked-in R.java numbers anim as type 1 and attr as
type 4. public.xml therefore gives anim type 4, and this step exchanges types 1 and 4 everywhere
an id is stored: the resource table, every compiled XML file and the generated R.java sources.
Usage: swap_types.py APK JAVA_DIR
"""
import os
import re
import struct
import sys
import zipfile

A, B = 0x01, 0x04
REFERENCE_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def swap_id(value):
    if value >> 24 == 0x7F and (value >> 16) & 0xFF in (A, B):
        return (value & 0xFF00FFFF) | ((B if (value >> 16) & 0xFF == A else A) << 16)
    return value


def patch_u32(data, offset):
    struct.pack_into('<I', data, offset, swap_id(struct.unpack_from('<I', data, offset)[0]))


def patch_value(data, offset):
    # Res_value: size u16, res0 u8, dataType u8, data u32
    if data[offset + 3] in REFERENCE_TYPES:
        patch_u32(data, offset + 4)


def patch_xml(data):
    offset = struct.unpack_from('<H', data, 2)[0]
    while offset < len(data):
        chunk_type, header_size, size = struct.unpack_from('<HHI', data, offset)
        if chunk_type == 0x0180:  # resource map
            for at in range(offset + header_size, offset + size, 4):
                patch_u32(data, at)
        elif chunk_type == 0x0102:  # start element
            ext = offset + header_size
            start, attr_size, count = struct.unpack_from('<HHH', data, ext + 8)
            for i in range(count):
                patch_value(data, ext + start + i * attr_size + 12)
        elif chunk_type == 0x0104:  # CDATA
            patch_value(data, offset + header_size + 4)
        offset += size


def patch_type(data, offset, header_size):
    entry_count, entries_start = struct.unpack_from('<II', data, offset + 12)
    for i in range(entry_count):
        entry = struct.unpack_from('<I', data, offset + header_size + i * 4)[0]
        if entry == 0xFFFFFFFF:
            continue
        at = offset + entries_start + entry
        entry_size, flags = struct.unpack_from('<HH', data, at)
        if flags & 0x0001:  # complex: parent, count, then name and value pairs
            patch_u32(data, at + 8)
            count = struct.unpack_from('<I', data, at + 12)[0]
            for j in range(count):
                patch_u32(data, at + entry_size + j * 12)
                patch_value(data, at + entry_size + j * 12 + 4)
        else:
            patch_value(data, at + entry_size)


def patch_table(data):
    offset = struct.unpack_from('<H', data, 2)[0]
    while offset < len(data):
        chunk_type, header_size, size = struct.unpack_from('<HHI', data, offset)
        if chunk_type == 0x0200:  # package
            if struct.unpack_from('<I', data, offset + 8)[0] == 0x7F:
                patch_package(data, offset, header_size, size)
        offset += size


def patch_package(data, package, header_size, size):
    type_strings = package + struct.unpack_from('<I', data, package + 268)[0]
    pool_header = struct.unpack_from('<H', data, type_strings + 2)[0]
    index = type_strings + pool_header
    first, second = (struct.unpack_from('<I', data, index + (t - 1) * 4)[0] for t in (A, B))
    struct.pack_into('<I', data, index + (A - 1) * 4, second)
    struct.pack_into('<I', data, index + (B - 1) * 4, first)
    offset = package + header_size
    while offset < package + size:
        chunk_type, chunk_header, chunk_size = struct.unpack_from('<HHI', data, offset)
        if chunk_type in (0x0201, 0x0202):  # type, type spec: the id follows the 8-byte chunk header
            type_id = data[offset + 8]
            data[offset + 8] = B if type_id == A else A if type_id == B else type_id
        if chunk_type == 0x0201:
            patch_type(data, offset, chunk_header)
        offset += chunk_size


def patch_apk(path):
    with zipfile.ZipFile(path) as source:
        entries = [(info, source.read(info)) for info in source.infolist()]
    with zipfile.ZipFile(path + '.tmp', 'w') as target:
        for info, content in entries:
            data = bytearray(content)
            if info.filename == 'resources.arsc':
                patch_table(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                patch_xml(data)
            target.writestr(info, bytes(data), compress_type=info.compress_type)
    os.replace(path + '.tmp', path)


def patch_java(root):
    pattern = re.compile(r'0x7f0([%x%x])([0-9a-f]{4})' % (A, B))
    for folder, _, files in os.walk(root):
        for name in files:
            if name.endswith('.java'):
                path = os.path.join(folder, name)
                with open(path) as f:
                    text = f.read()
                text = pattern.sub(lambda m: '0x7f0%x%s' % (B if int(m.group(1), 16) == A else A, m.group(2)), text)
                with open(path, 'w') as f:
                    f.write(text)


patch_apk(sys.argv[1])
patch_java(sys.argv[2])
