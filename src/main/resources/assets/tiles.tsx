<?xml version="1.0" encoding="UTF-8"?>
<tileset name="tiles" tilewidth="64" tileheight="64">
 <image source="tiles.png" width="512" height="320"/>
 <tile id="5"><properties><property name="type" value="tree"/></properties></tile>
 <tile id="6"><properties><property name="type" value="red_soldier"/></properties></tile>
 <tile id="7"><properties><property name="type" value="spawn"/><property name="spawn_id" value="0"/></properties></tile>
 <tile id="8"><properties><property name="type" value="spawn"/><property name="spawn_id" value="1"/></properties></tile>
 <tile id="9"><properties><property name="type" value="blue_base1"/></properties></tile>
 <tile id="10"><properties><property name="type" value="blue_base2"/></properties></tile>
 <tile id="11"><properties><property name="type" value="blue_base3"/></properties></tile>
 <tile id="12"><properties><property name="type" value="red_turret"/></properties></tile>
 <tile id="13"><properties><property name="type" value="red_copter1"/></properties></tile>
 <tile id="14"><properties><property name="type" value="red_copter2"/></properties></tile>
 <tile id="15"><properties><property name="type" value="red_copter3"/></properties></tile>
 <tile id="16"><properties><property name="type" value="red_copter4"/></properties></tile>
 <tile id="17"><properties><property name="type" value="key1"/></properties></tile>
 <tile id="18"><properties><property name="type" value="key2"/></properties></tile>
 <tile id="19"><properties><property name="type" value="key3"/></properties></tile>
 <tile id="20"><properties><property name="type" value="key4"/></properties></tile>
 <tile id="21"><properties><property name="type" value="key5"/></properties></tile>
 <tile id="22"><properties><property name="type" value="key6"/></properties></tile>
 <tile id="23"><properties><property name="type" value="key7"/></properties></tile>
 <tile id="24"><properties><property name="type" value="key8"/></properties></tile>
 <tile id="25"><properties><property name="type" value="key9"/></properties></tile>
 <tile id="26"><properties><property name="type" value="key10"/></properties></tile>
 <tile id="27"><properties><property name="type" value="key11"/></properties></tile>
 <tile id="28"><properties><property name="type" value="lock1"/></properties></tile>
 <tile id="29"><properties><property name="type" value="lock2"/></properties></tile>
 <tile id="30"><properties><property name="type" value="lock3"/></properties></tile>
 <tile id="31"><properties><property name="type" value="lock4"/></properties></tile>
 <tile id="32"><properties><property name="type" value="lock5"/></properties></tile>
 <tile id="33"><properties><property name="type" value="lock6"/></properties></tile>
 <tile id="34"><properties><property name="type" value="lock7"/></properties></tile>
 <tile id="35"><properties><property name="type" value="lock8"/></properties></tile>
 <tile id="36"><properties><property name="type" value="lock9"/></properties></tile>
 <tile id="37"><properties><property name="type" value="lock10"/></properties></tile>
 <tile id="38"><properties><property name="type" value="lock11"/></properties></tile>
</tileset>
