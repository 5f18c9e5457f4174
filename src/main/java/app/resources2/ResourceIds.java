/*
 * Holds integer resource ids as public static fields so other code can read them by name. The
 * fields fall into two groups. The first group is literal numbers, each named resource_ followed
 * by its own value. The second group copies entries from the R class, mostly from R.id. Nothing
 * here computes or checks anything: a value is fixed when the class is first initialized, and
 * callers then read the field. Some fields share a source entry, and some read an entry whose name
 * differs from the field's, so a field name is not always a guide to the id it holds.
 */
package app.resources2;

/**
 * Abstract and made only of static fields, so it cannot be created with new and is used only
 * through its class name, for example ResourceIds.title. The fields are static but not final. A
 * read is therefore a field load at run time, not a constant the compiler can inline. That also
 * means no field here can be used as a case label in a switch, because case labels need
 * compile-time constants. Use if-else comparisons against these fields instead.
 */
public abstract class ResourceIds {
    /**
     * Each field in this numeric group holds the same number its name ends with. For example,
     * resource_2131361968 holds 2131361968, so the name and the value can be swapped when reading
     * logs or comparing ids. To keep that match, any edit must change the name suffix and the
     * literal together. The fields are written in runs: within a run each value is larger than the
     * one before, and a new run starts where the value drops. The group as a whole is not sorted,
     * so do not rely on field order to find a number.
     */
    public static int resource_2131361968 = 2131361968;

    public static int resource_2131362042 = 2131362042;

    public static int resource_2131362139 = 2131362139;

    public static int resource_2131362296 = 2131362296;

    public static int resource_2131362427 = 2131362427;

    public static int resource_2131362501 = 2131362501;

    public static int resource_2131362562 = 2131362562;

    public static int resource_2131362644 = 2131362644;

    public static int resource_2131362828 = 2131362828;

    public static int resource_2131362920 = 2131362920;

    public static int resource_2131363061 = 2131363061;

    public static int resource_2131363219 = 2131363219;

    public static int resource_2131363325 = 2131363325;

    public static int resource_2131363378 = 2131363378;

    public static int resource_2131363432 = 2131363432;

    public static int resource_2131363489 = 2131363489;

    public static int resource_2131363544 = 2131363544;

    public static int resource_2131363599 = 2131363599;

    public static int resource_2131363659 = 2131363659;

    public static int resource_2131363712 = 2131363712;

    public static int resource_2131363767 = 2131363767;

    public static int resource_2131363820 = 2131363820;

    public static int resource_2131363873 = 2131363873;

    public static int resource_2131363927 = 2131363927;

    /**
     * This field ends the first run at 2131363982. The next field, resource_2131361972, drops back
     * below it and starts a new run. Values that sit near each other in the source are therefore
     * not always close in value.
     */
    public static int resource_2131363982 = 2131363982;

    /**
     * This second run starts at 2131361972, which is 4 above where the first run started
     * (2131361968). Most runs here start a few units above the previous run's start.
     */
    public static int resource_2131361972 = 2131361972;

    public static int resource_2131362044 = 2131362044;

    public static int resource_2131362147 = 2131362147;

    public static int resource_2131362314 = 2131362314;

    public static int resource_2131362428 = 2131362428;

    public static int resource_2131362502 = 2131362502;

    public static int resource_2131362563 = 2131362563;

    public static int resource_2131362645 = 2131362645;

    public static int resource_2131362829 = 2131362829;

    public static int resource_2131362921 = 2131362921;

    public static int resource_2131363069 = 2131363069;

    public static int resource_2131363221 = 2131363221;

    public static int resource_2131363326 = 2131363326;

    public static int resource_2131363379 = 2131363379;

    public static int resource_2131363433 = 2131363433;

    public static int resource_2131363490 = 2131363490;

    public static int resource_2131363545 = 2131363545;

    public static int resource_2131363600 = 2131363600;

    public static int resource_2131363660 = 2131363660;

    public static int resource_2131363713 = 2131363713;

    public static int resource_2131363768 = 2131363768;

    public static int resource_2131363821 = 2131363821;

    public static int resource_2131363874 = 2131363874;

    public static int resource_2131363928 = 2131363928;

    public static int resource_2131363984 = 2131363984;

    public static int resource_2131361973 = 2131361973;

    public static int resource_2131362046 = 2131362046;

    public static int resource_2131362150 = 2131362150;

    public static int resource_2131362319 = 2131362319;

    public static int resource_2131362429 = 2131362429;

    public static int resource_2131362503 = 2131362503;

    public static int resource_2131362564 = 2131362564;

    public static int resource_2131362646 = 2131362646;

    public static int resource_2131362830 = 2131362830;

    public static int resource_2131362922 = 2131362922;

    public static int resource_2131363070 = 2131363070;

    public static int resource_2131363222 = 2131363222;

    public static int resource_2131363327 = 2131363327;

    public static int resource_2131363380 = 2131363380;

    public static int resource_2131363434 = 2131363434;

    public static int resource_2131363491 = 2131363491;

    public static int resource_2131363547 = 2131363547;

    public static int resource_2131363601 = 2131363601;

    public static int resource_2131363662 = 2131363662;

    public static int resource_2131363714 = 2131363714;

    public static int resource_2131363769 = 2131363769;

    public static int resource_2131363822 = 2131363822;

    public static int resource_2131363875 = 2131363875;

    public static int resource_2131363929 = 2131363929;

    public static int resource_2131363985 = 2131363985;

    public static int resource_2131361974 = 2131361974;

    public static int resource_2131362047 = 2131362047;

    public static int resource_2131362151 = 2131362151;

    public static int resource_2131362324 = 2131362324;

    public static int resource_2131362430 = 2131362430;

    public static int resource_2131362504 = 2131362504;

    public static int resource_2131362565 = 2131362565;

    public static int resource_2131362648 = 2131362648;

    public static int resource_2131362831 = 2131362831;

    public static int resource_2131362923 = 2131362923;

    public static int resource_2131363071 = 2131363071;

    public static int resource_2131363223 = 2131363223;

    public static int resource_2131363328 = 2131363328;

    public static int resource_2131363381 = 2131363381;

    public static int resource_2131363435 = 2131363435;

    public static int resource_2131363492 = 2131363492;

    public static int resource_2131363548 = 2131363548;

    public static int resource_2131363602 = 2131363602;

    public static int resource_2131363663 = 2131363663;

    public static int resource_2131363715 = 2131363715;

    public static int resource_2131363770 = 2131363770;

    public static int resource_2131363823 = 2131363823;

    public static int resource_2131363876 = 2131363876;

    public static int resource_2131363930 = 2131363930;

    public static int resource_2131363986 = 2131363986;

    public static int resource_2131361975 = 2131361975;

    public static int resource_2131362051 = 2131362051;

    public static int resource_2131362165 = 2131362165;

    public static int resource_2131362325 = 2131362325;

    public static int resource_2131362431 = 2131362431;

    public static int resource_2131362505 = 2131362505;

    public static int resource_2131362566 = 2131362566;

    public static int resource_2131362650 = 2131362650;

    public static int resource_2131362832 = 2131362832;

    public static int resource_2131362924 = 2131362924;

    public static int resource_2131363072 = 2131363072;

    public static int resource_2131363228 = 2131363228;

    public static int resource_2131363329 = 2131363329;

    public static int resource_2131363382 = 2131363382;

    public static int resource_2131363436 = 2131363436;

    public static int resource_2131363493 = 2131363493;

    public static int resource_2131363549 = 2131363549;

    public static int resource_2131363603 = 2131363603;

    public static int resource_2131363664 = 2131363664;

    public static int resource_2131363716 = 2131363716;

    public static int resource_2131363771 = 2131363771;

    public static int resource_2131363824 = 2131363824;

    public static int resource_2131363877 = 2131363877;

    public static int resource_2131363931 = 2131363931;

    public static int resource_2131363987 = 2131363987;

    public static int resource_2131361976 = 2131361976;

    public static int resource_2131362052 = 2131362052;

    public static int resource_2131362166 = 2131362166;

    public static int resource_2131362326 = 2131362326;

    public static int resource_2131362432 = 2131362432;

    public static int resource_2131362506 = 2131362506;

    public static int resource_2131362567 = 2131362567;

    public static int resource_2131362652 = 2131362652;

    public static int resource_2131362833 = 2131362833;

    public static int resource_2131362925 = 2131362925;

    public static int resource_2131363086 = 2131363086;

    public static int resource_2131363229 = 2131363229;

    public static int resource_2131363330 = 2131363330;

    public static int resource_2131363383 = 2131363383;

    public static int resource_2131363437 = 2131363437;

    public static int resource_2131363494 = 2131363494;

    public static int resource_2131363550 = 2131363550;

    public static int resource_2131363604 = 2131363604;

    public static int resource_2131363665 = 2131363665;

    public static int resource_2131363717 = 2131363717;

    public static int resource_2131363772 = 2131363772;

    public static int resource_2131363825 = 2131363825;

    public static int resource_2131363878 = 2131363878;

    public static int resource_2131363932 = 2131363932;

    public static int resource_2131363988 = 2131363988;

    public static int resource_2131361978 = 2131361978;

    public static int resource_2131362053 = 2131362053;

    public static int resource_2131362167 = 2131362167;

    public static int resource_2131362327 = 2131362327;

    public static int resource_2131362433 = 2131362433;

    public static int resource_2131362507 = 2131362507;

    public static int resource_2131362568 = 2131362568;

    public static int resource_2131362653 = 2131362653;

    public static int resource_2131362843 = 2131362843;

    public static int resource_2131362998 = 2131362998;

    public static int resource_2131363092 = 2131363092;

    public static int resource_2131363230 = 2131363230;

    public static int resource_2131363331 = 2131363331;

    public static int resource_2131363384 = 2131363384;

    public static int resource_2131363438 = 2131363438;

    public static int resource_2131363495 = 2131363495;

    public static int resource_2131363551 = 2131363551;

    public static int resource_2131363605 = 2131363605;

    public static int resource_2131363666 = 2131363666;

    public static int resource_2131363718 = 2131363718;

    public static int resource_2131363773 = 2131363773;

    public static int resource_2131363826 = 2131363826;

    public static int resource_2131363879 = 2131363879;

    public static int resource_2131363933 = 2131363933;

    public static int resource_2131363989 = 2131363989;

    public static int resource_2131361979 = 2131361979;

    public static int resource_2131362054 = 2131362054;

    public static int resource_2131362173 = 2131362173;

    public static int resource_2131362328 = 2131362328;

    public static int resource_2131362434 = 2131362434;

    public static int resource_2131362508 = 2131362508;

    public static int resource_2131362569 = 2131362569;

    public static int resource_2131362654 = 2131362654;

    public static int resource_2131362844 = 2131362844;

    public static int resource_2131363000 = 2131363000;

    public static int resource_2131363096 = 2131363096;

    public static int resource_2131363231 = 2131363231;

    public static int resource_2131363332 = 2131363332;

    public static int resource_2131363385 = 2131363385;

    public static int resource_2131363439 = 2131363439;

    public static int resource_2131363496 = 2131363496;

    public static int resource_2131363552 = 2131363552;

    public static int resource_2131363606 = 2131363606;

    public static int resource_2131363667 = 2131363667;

    public static int resource_2131363719 = 2131363719;

    public static int resource_2131363774 = 2131363774;

    public static int resource_2131363827 = 2131363827;

    public static int resource_2131363880 = 2131363880;

    public static int resource_2131363934 = 2131363934;

    public static int resource_2131363990 = 2131363990;

    public static int resource_2131361996 = 2131361996;

    public static int resource_2131362055 = 2131362055;

    public static int resource_2131362174 = 2131362174;

    public static int resource_2131362329 = 2131362329;

    public static int resource_2131362435 = 2131362435;

    public static int resource_2131362509 = 2131362509;

    public static int resource_2131362570 = 2131362570;

    public static int resource_2131362655 = 2131362655;

    public static int resource_2131362845 = 2131362845;

    public static int resource_2131363001 = 2131363001;

    public static int resource_2131363097 = 2131363097;

    public static int resource_2131363232 = 2131363232;

    public static int resource_2131363333 = 2131363333;

    public static int resource_2131363386 = 2131363386;

    public static int resource_2131363440 = 2131363440;

    public static int resource_2131363497 = 2131363497;

    public static int resource_2131363553 = 2131363553;

    public static int resource_2131363607 = 2131363607;

    public static int resource_2131363668 = 2131363668;

    public static int resource_2131363720 = 2131363720;

    public static int resource_2131363775 = 2131363775;

    public static int resource_2131363828 = 2131363828;

    public static int resource_2131363881 = 2131363881;

    public static int resource_2131363935 = 2131363935;

    public static int resource_2131363991 = 2131363991;

    public static int resource_2131361997 = 2131361997;

    public static int resource_2131362060 = 2131362060;

    public static int resource_2131362175 = 2131362175;

    public static int resource_2131362330 = 2131362330;

    public static int resource_2131362436 = 2131362436;

    public static int resource_2131362510 = 2131362510;

    public static int resource_2131362571 = 2131362571;

    public static int resource_2131362656 = 2131362656;

    public static int resource_2131362852 = 2131362852;

    public static int resource_2131363004 = 2131363004;

    public static int resource_2131363098 = 2131363098;

    public static int resource_2131363233 = 2131363233;

    public static int resource_2131363334 = 2131363334;

    public static int resource_2131363387 = 2131363387;

    public static int resource_2131363441 = 2131363441;

    public static int resource_2131363498 = 2131363498;

    public static int resource_2131363554 = 2131363554;

    public static int resource_2131363608 = 2131363608;

    public static int resource_2131363669 = 2131363669;

    public static int resource_2131363721 = 2131363721;

    public static int resource_2131363776 = 2131363776;

    public static int resource_2131363829 = 2131363829;

    public static int resource_2131363882 = 2131363882;

    public static int resource_2131363936 = 2131363936;

    public static int resource_2131363992 = 2131363992;

    public static int resource_2131361998 = 2131361998;

    public static int resource_2131362061 = 2131362061;

    public static int resource_2131362176 = 2131362176;

    public static int resource_2131362331 = 2131362331;

    public static int resource_2131362437 = 2131362437;

    public static int resource_2131362511 = 2131362511;

    public static int resource_2131362572 = 2131362572;

    public static int resource_2131362657 = 2131362657;

    public static int resource_2131362855 = 2131362855;

    public static int resource_2131363009 = 2131363009;

    public static int resource_2131363101 = 2131363101;

    public static int resource_2131363241 = 2131363241;

    public static int resource_2131363335 = 2131363335;

    public static int resource_2131363388 = 2131363388;

    public static int resource_2131363442 = 2131363442;

    public static int resource_2131363499 = 2131363499;

    public static int resource_2131363555 = 2131363555;

    public static int resource_2131363609 = 2131363609;

    public static int resource_2131363670 = 2131363670;

    public static int resource_2131363722 = 2131363722;

    public static int resource_2131363777 = 2131363777;

    public static int resource_2131363830 = 2131363830;

    public static int resource_2131363885 = 2131363885;

    public static int resource_2131363937 = 2131363937;

    public static int resource_2131363993 = 2131363993;

    public static int resource_2131361999 = 2131361999;

    public static int resource_2131362062 = 2131362062;

    public static int resource_2131362177 = 2131362177;

    public static int resource_2131362332 = 2131362332;

    public static int resource_2131362438 = 2131362438;

    public static int resource_2131362512 = 2131362512;

    public static int resource_2131362573 = 2131362573;

    public static int resource_2131362658 = 2131362658;

    public static int resource_2131362856 = 2131362856;

    public static int resource_2131363010 = 2131363010;

    public static int resource_2131363109 = 2131363109;

    public static int resource_2131363242 = 2131363242;

    public static int resource_2131363336 = 2131363336;

    public static int resource_2131363389 = 2131363389;

    public static int resource_2131363443 = 2131363443;

    public static int resource_2131363500 = 2131363500;

    public static int resource_2131363556 = 2131363556;

    public static int resource_2131363610 = 2131363610;

    public static int resource_2131363671 = 2131363671;

    public static int resource_2131363724 = 2131363724;

    public static int resource_2131363778 = 2131363778;

    public static int resource_2131363831 = 2131363831;

    public static int resource_2131363886 = 2131363886;

    public static int resource_2131363938 = 2131363938;

    public static int resource_2131363994 = 2131363994;

    public static int resource_2131362000 = 2131362000;

    public static int resource_2131362063 = 2131362063;

    public static int resource_2131362180 = 2131362180;

    public static int resource_2131362333 = 2131362333;

    public static int resource_2131362439 = 2131362439;

    public static int resource_2131362513 = 2131362513;

    public static int resource_2131362574 = 2131362574;

    public static int resource_2131362659 = 2131362659;

    public static int resource_2131362857 = 2131362857;

    public static int resource_2131363011 = 2131363011;

    public static int resource_2131363120 = 2131363120;

    public static int resource_2131363243 = 2131363243;

    public static int resource_2131363337 = 2131363337;

    public static int resource_2131363390 = 2131363390;

    public static int resource_2131363444 = 2131363444;

    public static int resource_2131363501 = 2131363501;

    public static int resource_2131363557 = 2131363557;

    public static int resource_2131363611 = 2131363611;

    public static int resource_2131363672 = 2131363672;

    public static int resource_2131363725 = 2131363725;

    public static int resource_2131363779 = 2131363779;

    public static int resource_2131363832 = 2131363832;

    public static int resource_2131363887 = 2131363887;

    public static int resource_2131363939 = 2131363939;

    public static int resource_2131363995 = 2131363995;

    public static int resource_2131362001 = 2131362001;

    public static int resource_2131362064 = 2131362064;

    public static int resource_2131362191 = 2131362191;

    public static int resource_2131362334 = 2131362334;

    public static int resource_2131362440 = 2131362440;

    public static int resource_2131362514 = 2131362514;

    public static int resource_2131362575 = 2131362575;

    public static int resource_2131362660 = 2131362660;

    public static int resource_2131362859 = 2131362859;

    public static int resource_2131363012 = 2131363012;

    public static int resource_2131363121 = 2131363121;

    public static int resource_2131363244 = 2131363244;

    public static int resource_2131363338 = 2131363338;

    public static int resource_2131363391 = 2131363391;

    public static int resource_2131363445 = 2131363445;

    public static int resource_2131363502 = 2131363502;

    public static int resource_2131363558 = 2131363558;

    public static int resource_2131363612 = 2131363612;

    public static int resource_2131363673 = 2131363673;

    public static int resource_2131363726 = 2131363726;

    public static int resource_2131363780 = 2131363780;

    public static int resource_2131363833 = 2131363833;

    public static int resource_2131363888 = 2131363888;

    public static int resource_2131363940 = 2131363940;

    public static int resource_2131363996 = 2131363996;

    public static int resource_2131362002 = 2131362002;

    public static int resource_2131362065 = 2131362065;

    public static int resource_2131362192 = 2131362192;

    public static int resource_2131362335 = 2131362335;

    public static int resource_2131362441 = 2131362441;

    public static int resource_2131362515 = 2131362515;

    public static int resource_2131362576 = 2131362576;

    public static int resource_2131362661 = 2131362661;

    public static int resource_2131362872 = 2131362872;

    public static int resource_2131363013 = 2131363013;

    public static int resource_2131363122 = 2131363122;

    public static int resource_2131363251 = 2131363251;

    public static int resource_2131363339 = 2131363339;

    public static int resource_2131363392 = 2131363392;

    public static int resource_2131363446 = 2131363446;

    public static int resource_2131363503 = 2131363503;

    public static int resource_2131363559 = 2131363559;

    public static int resource_2131363613 = 2131363613;

    public static int resource_2131363674 = 2131363674;

    public static int resource_2131363727 = 2131363727;

    public static int resource_2131363781 = 2131363781;

    public static int resource_2131363834 = 2131363834;

    public static int resource_2131363889 = 2131363889;

    public static int resource_2131363941 = 2131363941;

    public static int resource_2131363997 = 2131363997;

    public static int resource_2131362003 = 2131362003;

    public static int resource_2131362069 = 2131362069;

    public static int resource_2131362198 = 2131362198;

    public static int resource_2131362336 = 2131362336;

    public static int resource_2131362442 = 2131362442;

    public static int resource_2131362516 = 2131362516;

    public static int resource_2131362577 = 2131362577;

    public static int resource_2131362662 = 2131362662;

    public static int resource_2131362873 = 2131362873;

    public static int resource_2131363016 = 2131363016;

    public static int resource_2131363123 = 2131363123;

    public static int resource_2131363253 = 2131363253;

    public static int resource_2131363340 = 2131363340;

    public static int resource_2131363395 = 2131363395;

    public static int resource_2131363447 = 2131363447;

    public static int resource_2131363504 = 2131363504;

    public static int resource_2131363560 = 2131363560;

    public static int resource_2131363614 = 2131363614;

    public static int resource_2131363675 = 2131363675;

    public static int resource_2131363728 = 2131363728;

    public static int resource_2131363782 = 2131363782;

    public static int resource_2131363835 = 2131363835;

    public static int resource_2131363890 = 2131363890;

    public static int resource_2131363942 = 2131363942;

    public static int resource_2131363998 = 2131363998;

    public static int resource_2131362004 = 2131362004;

    public static int resource_2131362070 = 2131362070;

    public static int resource_2131362201 = 2131362201;

    public static int resource_2131362345 = 2131362345;

    public static int resource_2131362443 = 2131362443;

    public static int resource_2131362517 = 2131362517;

    public static int resource_2131362581 = 2131362581;

    public static int resource_2131362663 = 2131362663;

    public static int resource_2131362874 = 2131362874;

    public static int resource_2131363017 = 2131363017;

    public static int resource_2131363129 = 2131363129;

    public static int resource_2131363254 = 2131363254;

    public static int resource_2131363341 = 2131363341;

    public static int resource_2131363396 = 2131363396;

    public static int resource_2131363448 = 2131363448;

    public static int resource_2131363505 = 2131363505;

    public static int resource_2131363561 = 2131363561;

    public static int resource_2131363615 = 2131363615;

    public static int resource_2131363676 = 2131363676;

    public static int resource_2131363729 = 2131363729;

    public static int resource_2131363783 = 2131363783;

    public static int resource_2131363836 = 2131363836;

    public static int resource_2131363891 = 2131363891;

    public static int resource_2131363943 = 2131363943;

    public static int resource_2131363999 = 2131363999;

    public static int resource_2131362005 = 2131362005;

    public static int resource_2131362071 = 2131362071;

    public static int resource_2131362202 = 2131362202;

    public static int resource_2131362346 = 2131362346;

    public static int resource_2131362444 = 2131362444;

    public static int resource_2131362518 = 2131362518;

    public static int resource_2131362586 = 2131362586;

    public static int resource_2131362664 = 2131362664;

    public static int resource_2131362875 = 2131362875;

    public static int resource_2131363018 = 2131363018;

    public static int resource_2131363151 = 2131363151;

    public static int resource_2131363255 = 2131363255;

    public static int resource_2131363342 = 2131363342;

    public static int resource_2131363397 = 2131363397;

    public static int resource_2131363449 = 2131363449;

    public static int resource_2131363506 = 2131363506;

    public static int resource_2131363562 = 2131363562;

    public static int resource_2131363616 = 2131363616;

    public static int resource_2131363677 = 2131363677;

    public static int resource_2131363730 = 2131363730;

    public static int resource_2131363785 = 2131363785;

    public static int resource_2131363837 = 2131363837;

    public static int resource_2131363892 = 2131363892;

    public static int resource_2131363944 = 2131363944;

    public static int resource_2131364000 = 2131364000;

    public static int resource_2131362006 = 2131362006;

    public static int resource_2131362073 = 2131362073;

    public static int resource_2131362208 = 2131362208;

    public static int resource_2131362347 = 2131362347;

    public static int resource_2131362445 = 2131362445;

    public static int resource_2131362519 = 2131362519;

    public static int resource_2131362587 = 2131362587;

    public static int resource_2131362665 = 2131362665;

    public static int resource_2131362876 = 2131362876;

    public static int resource_2131363019 = 2131363019;

    public static int resource_2131363152 = 2131363152;

    public static int resource_2131363256 = 2131363256;

    public static int resource_2131363343 = 2131363343;

    public static int resource_2131363398 = 2131363398;

    public static int resource_2131363450 = 2131363450;

    public static int resource_2131363507 = 2131363507;

    public static int resource_2131363564 = 2131363564;

    public static int resource_2131363617 = 2131363617;

    public static int resource_2131363678 = 2131363678;

    public static int resource_2131363731 = 2131363731;

    public static int resource_2131363786 = 2131363786;

    public static int resource_2131363838 = 2131363838;

    public static int resource_2131363893 = 2131363893;

    public static int resource_2131363945 = 2131363945;

    public static int resource_2131364001 = 2131364001;

    public static int resource_2131362007 = 2131362007;

    public static int resource_2131362074 = 2131362074;

    public static int resource_2131362221 = 2131362221;

    public static int resource_2131362348 = 2131362348;

    public static int resource_2131362446 = 2131362446;

    public static int resource_2131362520 = 2131362520;

    public static int resource_2131362589 = 2131362589;

    public static int resource_2131362666 = 2131362666;

    public static int resource_2131362877 = 2131362877;

    public static int resource_2131363020 = 2131363020;

    public static int resource_2131363153 = 2131363153;

    public static int resource_2131363258 = 2131363258;

    public static int resource_2131363344 = 2131363344;

    public static int resource_2131363399 = 2131363399;

    public static int resource_2131363451 = 2131363451;

    public static int resource_2131363508 = 2131363508;

    public static int resource_2131363565 = 2131363565;

    public static int resource_2131363618 = 2131363618;

    public static int resource_2131363679 = 2131363679;

    public static int resource_2131363732 = 2131363732;

    public static int resource_2131363787 = 2131363787;

    public static int resource_2131363839 = 2131363839;

    public static int resource_2131363894 = 2131363894;

    public static int resource_2131363946 = 2131363946;

    public static int resource_2131364002 = 2131364002;

    public static int resource_2131362008 = 2131362008;

    public static int resource_2131362075 = 2131362075;

    public static int resource_2131362229 = 2131362229;

    public static int resource_2131362349 = 2131362349;

    public static int resource_2131362447 = 2131362447;

    public static int resource_2131362521 = 2131362521;

    public static int resource_2131362590 = 2131362590;

    public static int resource_2131362671 = 2131362671;

    public static int resource_2131362878 = 2131362878;

    public static int resource_2131363021 = 2131363021;

    public static int resource_2131363167 = 2131363167;

    public static int resource_2131363259 = 2131363259;

    public static int resource_2131363345 = 2131363345;

    public static int resource_2131363400 = 2131363400;

    public static int resource_2131363452 = 2131363452;

    public static int resource_2131363509 = 2131363509;

    public static int resource_2131363566 = 2131363566;

    public static int resource_2131363619 = 2131363619;

    public static int resource_2131363680 = 2131363680;

    public static int resource_2131363733 = 2131363733;

    public static int resource_2131363788 = 2131363788;

    public static int resource_2131363840 = 2131363840;

    public static int resource_2131363895 = 2131363895;

    public static int resource_2131363947 = 2131363947;

    public static int resource_2131364003 = 2131364003;

    public static int resource_2131362009 = 2131362009;

    public static int resource_2131362081 = 2131362081;

    public static int resource_2131362230 = 2131362230;

    public static int resource_2131362350 = 2131362350;

    public static int resource_2131362448 = 2131362448;

    public static int resource_2131362522 = 2131362522;

    public static int resource_2131362591 = 2131362591;

    public static int resource_2131362672 = 2131362672;

    public static int resource_2131362879 = 2131362879;

    public static int resource_2131363022 = 2131363022;

    public static int resource_2131363171 = 2131363171;

    public static int resource_2131363260 = 2131363260;

    public static int resource_2131363346 = 2131363346;

    public static int resource_2131363401 = 2131363401;

    public static int resource_2131363453 = 2131363453;

    public static int resource_2131363510 = 2131363510;

    public static int resource_2131363568 = 2131363568;

    public static int resource_2131363620 = 2131363620;

    public static int resource_2131363681 = 2131363681;

    public static int resource_2131363734 = 2131363734;

    public static int resource_2131363789 = 2131363789;

    public static int resource_2131363841 = 2131363841;

    public static int resource_2131363896 = 2131363896;

    public static int resource_2131363948 = 2131363948;

    public static int resource_2131364004 = 2131364004;

    public static int resource_2131362010 = 2131362010;

    public static int resource_2131362082 = 2131362082;

    public static int resource_2131362251 = 2131362251;

    public static int resource_2131362351 = 2131362351;

    public static int resource_2131362449 = 2131362449;

    public static int resource_2131362523 = 2131362523;

    public static int resource_2131362592 = 2131362592;

    public static int resource_2131362673 = 2131362673;

    public static int resource_2131362880 = 2131362880;

    public static int resource_2131363023 = 2131363023;

    public static int resource_2131363172 = 2131363172;

    public static int resource_2131363261 = 2131363261;

    public static int resource_2131363347 = 2131363347;

    public static int resource_2131363402 = 2131363402;

    public static int resource_2131363454 = 2131363454;

    public static int resource_2131363511 = 2131363511;

    public static int resource_2131363569 = 2131363569;

    public static int resource_2131363621 = 2131363621;

    public static int resource_2131363682 = 2131363682;

    public static int resource_2131363735 = 2131363735;

    public static int resource_2131363790 = 2131363790;

    public static int resource_2131363842 = 2131363842;

    public static int resource_2131363897 = 2131363897;

    public static int resource_2131363949 = 2131363949;

    public static int resource_2131364005 = 2131364005;

    public static int resource_2131362011 = 2131362011;

    public static int resource_2131362083 = 2131362083;

    public static int resource_2131362252 = 2131362252;

    public static int resource_2131362352 = 2131362352;

    public static int resource_2131362450 = 2131362450;

    public static int resource_2131362524 = 2131362524;

    public static int resource_2131362595 = 2131362595;

    public static int resource_2131362674 = 2131362674;

    public static int resource_2131362881 = 2131362881;

    public static int resource_2131363024 = 2131363024;

    public static int resource_2131363173 = 2131363173;

    public static int resource_2131363263 = 2131363263;

    public static int resource_2131363348 = 2131363348;

    public static int resource_2131363403 = 2131363403;

    public static int resource_2131363455 = 2131363455;

    public static int resource_2131363512 = 2131363512;

    public static int resource_2131363570 = 2131363570;

    public static int resource_2131363622 = 2131363622;

    public static int resource_2131363683 = 2131363683;

    public static int resource_2131363736 = 2131363736;

    public static int resource_2131363791 = 2131363791;

    public static int resource_2131363843 = 2131363843;

    public static int resource_2131363898 = 2131363898;

    public static int resource_2131363950 = 2131363950;

    public static int resource_2131364006 = 2131364006;

    public static int resource_2131362012 = 2131362012;

    public static int resource_2131362084 = 2131362084;

    public static int resource_2131362253 = 2131362253;

    public static int resource_2131362353 = 2131362353;

    public static int resource_2131362451 = 2131362451;

    public static int resource_2131362525 = 2131362525;

    public static int resource_2131362596 = 2131362596;

    public static int resource_2131362675 = 2131362675;

    public static int resource_2131362882 = 2131362882;

    public static int resource_2131363025 = 2131363025;

    public static int resource_2131363174 = 2131363174;

    public static int resource_2131363264 = 2131363264;

    public static int resource_2131363349 = 2131363349;

    public static int resource_2131363404 = 2131363404;

    public static int resource_2131363456 = 2131363456;

    public static int resource_2131363513 = 2131363513;

    public static int resource_2131363571 = 2131363571;

    public static int resource_2131363623 = 2131363623;

    public static int resource_2131363684 = 2131363684;

    public static int resource_2131363737 = 2131363737;

    public static int resource_2131363792 = 2131363792;

    public static int resource_2131363844 = 2131363844;

    public static int resource_2131363899 = 2131363899;

    public static int resource_2131363951 = 2131363951;

    public static int resource_2131364007 = 2131364007;

    public static int resource_2131362013 = 2131362013;

    public static int resource_2131362085 = 2131362085;

    public static int resource_2131362254 = 2131362254;

    public static int resource_2131362355 = 2131362355;

    public static int resource_2131362452 = 2131362452;

    public static int resource_2131362526 = 2131362526;

    public static int resource_2131362597 = 2131362597;

    public static int resource_2131362676 = 2131362676;

    public static int resource_2131362883 = 2131362883;

    public static int resource_2131363026 = 2131363026;

    public static int resource_2131363175 = 2131363175;

    public static int resource_2131363277 = 2131363277;

    public static int resource_2131363350 = 2131363350;

    public static int resource_2131363405 = 2131363405;

    public static int resource_2131363457 = 2131363457;

    public static int resource_2131363514 = 2131363514;

    public static int resource_2131363572 = 2131363572;

    public static int resource_2131363624 = 2131363624;

    public static int resource_2131363685 = 2131363685;

    public static int resource_2131363738 = 2131363738;

    public static int resource_2131363793 = 2131363793;

    public static int resource_2131363845 = 2131363845;

    public static int resource_2131363900 = 2131363900;

    public static int resource_2131363952 = 2131363952;

    public static int resource_2131364008 = 2131364008;

    /**
     * At 2131361849 this is the smallest value in the numeric group, and it starts a run. Runs
     * before this one all start at 2131361968 or higher, so the run starts no longer rise steadily
     * from the first run.
     */
    public static int resource_2131361849 = 2131361849;

    public static int resource_2131362014 = 2131362014;

    public static int resource_2131362086 = 2131362086;

    public static int resource_2131362255 = 2131362255;

    public static int resource_2131362356 = 2131362356;

    public static int resource_2131362453 = 2131362453;

    public static int resource_2131362528 = 2131362528;

    public static int resource_2131362599 = 2131362599;

    public static int resource_2131362677 = 2131362677;

    public static int resource_2131362884 = 2131362884;

    public static int resource_2131363027 = 2131363027;

    public static int resource_2131363176 = 2131363176;

    public static int resource_2131363278 = 2131363278;

    public static int resource_2131363351 = 2131363351;

    public static int resource_2131363406 = 2131363406;

    public static int resource_2131363458 = 2131363458;

    public static int resource_2131363515 = 2131363515;

    public static int resource_2131363573 = 2131363573;

    public static int resource_2131363625 = 2131363625;

    public static int resource_2131363686 = 2131363686;

    public static int resource_2131363739 = 2131363739;

    public static int resource_2131363794 = 2131363794;

    public static int resource_2131363846 = 2131363846;

    public static int resource_2131363901 = 2131363901;

    public static int resource_2131363953 = 2131363953;

    public static int resource_2131364009 = 2131364009;

    public static int resource_2131361857 = 2131361857;

    public static int resource_2131362015 = 2131362015;

    public static int resource_2131362087 = 2131362087;

    public static int resource_2131362256 = 2131362256;

    public static int resource_2131362357 = 2131362357;

    public static int resource_2131362454 = 2131362454;

    public static int resource_2131362529 = 2131362529;

    public static int resource_2131362600 = 2131362600;

    public static int resource_2131362678 = 2131362678;

    public static int resource_2131362885 = 2131362885;

    public static int resource_2131363028 = 2131363028;

    public static int resource_2131363177 = 2131363177;

    public static int resource_2131363280 = 2131363280;

    public static int resource_2131363352 = 2131363352;

    public static int resource_2131363407 = 2131363407;

    public static int resource_2131363459 = 2131363459;

    public static int resource_2131363516 = 2131363516;

    public static int resource_2131363574 = 2131363574;

    public static int resource_2131363626 = 2131363626;

    public static int resource_2131363687 = 2131363687;

    public static int resource_2131363740 = 2131363740;

    public static int resource_2131363795 = 2131363795;

    public static int resource_2131363847 = 2131363847;

    public static int resource_2131363902 = 2131363902;

    public static int resource_2131363954 = 2131363954;

    public static int resource_2131364010 = 2131364010;

    public static int resource_2131361859 = 2131361859;

    public static int resource_2131362016 = 2131362016;

    public static int resource_2131362088 = 2131362088;

    public static int resource_2131362257 = 2131362257;

    public static int resource_2131362358 = 2131362358;

    public static int resource_2131362463 = 2131362463;

    public static int resource_2131362530 = 2131362530;

    public static int resource_2131362601 = 2131362601;

    public static int resource_2131362679 = 2131362679;

    public static int resource_2131362886 = 2131362886;

    public static int resource_2131363031 = 2131363031;

    public static int resource_2131363178 = 2131363178;

    public static int resource_2131363281 = 2131363281;

    public static int resource_2131363353 = 2131363353;

    public static int resource_2131363408 = 2131363408;

    public static int resource_2131363460 = 2131363460;

    public static int resource_2131363517 = 2131363517;

    public static int resource_2131363575 = 2131363575;

    public static int resource_2131363627 = 2131363627;

    public static int resource_2131363688 = 2131363688;

    public static int resource_2131363741 = 2131363741;

    public static int resource_2131363796 = 2131363796;

    public static int resource_2131363848 = 2131363848;

    public static int resource_2131363903 = 2131363903;

    public static int resource_2131363955 = 2131363955;

    public static int resource_2131364011 = 2131364011;

    public static int resource_2131361862 = 2131361862;

    public static int resource_2131362017 = 2131362017;

    public static int resource_2131362089 = 2131362089;

    public static int resource_2131362258 = 2131362258;

    public static int resource_2131362359 = 2131362359;

    public static int resource_2131362472 = 2131362472;

    public static int resource_2131362531 = 2131362531;

    public static int resource_2131362602 = 2131362602;

    public static int resource_2131362680 = 2131362680;

    public static int resource_2131362887 = 2131362887;

    public static int resource_2131363032 = 2131363032;

    public static int resource_2131363179 = 2131363179;

    public static int resource_2131363282 = 2131363282;

    public static int resource_2131363354 = 2131363354;

    public static int resource_2131363409 = 2131363409;

    public static int resource_2131363461 = 2131363461;

    public static int resource_2131363518 = 2131363518;

    public static int resource_2131363576 = 2131363576;

    public static int resource_2131363628 = 2131363628;

    public static int resource_2131363689 = 2131363689;

    public static int resource_2131363742 = 2131363742;

    public static int resource_2131363797 = 2131363797;

    public static int resource_2131363849 = 2131363849;

    public static int resource_2131363904 = 2131363904;

    /**
     * This run ends at 2131363956 and has no field above 2131364000. The run that follows ends at
     * 2131364012. Runs here do not all have the same length or the same top value.
     */
    public static int resource_2131363956 = 2131363956;

    /**
     * This starts a new run at 2131361864, after the previous run ended at 2131363956. As
     * elsewhere, the drop in value marks where a run begins.
     */
    public static int resource_2131361864 = 2131361864;

    public static int resource_2131362018 = 2131362018;

    public static int resource_2131362090 = 2131362090;

    public static int resource_2131362259 = 2131362259;

    public static int resource_2131362360 = 2131362360;

    public static int resource_2131362473 = 2131362473;

    public static int resource_2131362532 = 2131362532;

    public static int resource_2131362603 = 2131362603;

    public static int resource_2131362681 = 2131362681;

    public static int resource_2131362888 = 2131362888;

    public static int resource_2131363033 = 2131363033;

    public static int resource_2131363180 = 2131363180;

    public static int resource_2131363283 = 2131363283;

    public static int resource_2131363355 = 2131363355;

    public static int resource_2131363410 = 2131363410;

    public static int resource_2131363463 = 2131363463;

    public static int resource_2131363519 = 2131363519;

    public static int resource_2131363577 = 2131363577;

    public static int resource_2131363629 = 2131363629;

    public static int resource_2131363690 = 2131363690;

    public static int resource_2131363743 = 2131363743;

    public static int resource_2131363798 = 2131363798;

    public static int resource_2131363850 = 2131363850;

    public static int resource_2131363905 = 2131363905;

    public static int resource_2131363957 = 2131363957;

    public static int resource_2131364012 = 2131364012;

    public static int resource_2131361865 = 2131361865;

    public static int resource_2131362019 = 2131362019;

    public static int resource_2131362092 = 2131362092;

    public static int resource_2131362267 = 2131362267;

    public static int resource_2131362361 = 2131362361;

    public static int resource_2131362479 = 2131362479;

    public static int resource_2131362533 = 2131362533;

    public static int resource_2131362605 = 2131362605;

    public static int resource_2131362682 = 2131362682;

    public static int resource_2131362892 = 2131362892;

    public static int resource_2131363034 = 2131363034;

    public static int resource_2131363181 = 2131363181;

    public static int resource_2131363286 = 2131363286;

    public static int resource_2131363356 = 2131363356;

    public static int resource_2131363411 = 2131363411;

    public static int resource_2131363464 = 2131363464;

    public static int resource_2131363520 = 2131363520;

    public static int resource_2131363578 = 2131363578;

    public static int resource_2131363630 = 2131363630;

    public static int resource_2131363691 = 2131363691;

    public static int resource_2131363744 = 2131363744;

    public static int resource_2131363799 = 2131363799;

    public static int resource_2131363851 = 2131363851;

    public static int resource_2131363906 = 2131363906;

    public static int resource_2131363958 = 2131363958;

    public static int resource_2131364013 = 2131364013;

    public static int resource_2131361872 = 2131361872;

    public static int resource_2131362020 = 2131362020;

    public static int resource_2131362093 = 2131362093;

    public static int resource_2131362268 = 2131362268;

    public static int resource_2131362387 = 2131362387;

    public static int resource_2131362480 = 2131362480;

    public static int resource_2131362534 = 2131362534;

    public static int resource_2131362607 = 2131362607;

    public static int resource_2131362710 = 2131362710;

    public static int resource_2131362896 = 2131362896;

    public static int resource_2131363035 = 2131363035;

    public static int resource_2131363183 = 2131363183;

    public static int resource_2131363290 = 2131363290;

    public static int resource_2131363357 = 2131363357;

    public static int resource_2131363412 = 2131363412;

    public static int resource_2131363465 = 2131363465;

    public static int resource_2131363521 = 2131363521;

    public static int resource_2131363579 = 2131363579;

    public static int resource_2131363631 = 2131363631;

    public static int resource_2131363692 = 2131363692;

    public static int resource_2131363747 = 2131363747;

    public static int resource_2131363800 = 2131363800;

    public static int resource_2131363852 = 2131363852;

    public static int resource_2131363907 = 2131363907;

    public static int resource_2131363959 = 2131363959;

    public static int resource_2131364014 = 2131364014;

    public static int resource_2131361874 = 2131361874;

    public static int resource_2131362021 = 2131362021;

    public static int resource_2131362094 = 2131362094;

    public static int resource_2131362269 = 2131362269;

    public static int resource_2131362388 = 2131362388;

    public static int resource_2131362481 = 2131362481;

    public static int resource_2131362535 = 2131362535;

    public static int resource_2131362608 = 2131362608;

    public static int resource_2131362711 = 2131362711;

    public static int resource_2131362897 = 2131362897;

    public static int resource_2131363036 = 2131363036;

    public static int resource_2131363184 = 2131363184;

    public static int resource_2131363303 = 2131363303;

    public static int resource_2131363358 = 2131363358;

    public static int resource_2131363413 = 2131363413;

    public static int resource_2131363466 = 2131363466;

    public static int resource_2131363522 = 2131363522;

    public static int resource_2131363580 = 2131363580;

    public static int resource_2131363632 = 2131363632;

    public static int resource_2131363693 = 2131363693;

    public static int resource_2131363748 = 2131363748;

    public static int resource_2131363801 = 2131363801;

    public static int resource_2131363854 = 2131363854;

    public static int resource_2131363908 = 2131363908;

    public static int resource_2131363960 = 2131363960;

    public static int resource_2131364015 = 2131364015;

    public static int resource_2131361875 = 2131361875;

    public static int resource_2131362022 = 2131362022;

    public static int resource_2131362096 = 2131362096;

    public static int resource_2131362270 = 2131362270;

    public static int resource_2131362389 = 2131362389;

    public static int resource_2131362482 = 2131362482;

    public static int resource_2131362536 = 2131362536;

    public static int resource_2131362609 = 2131362609;

    public static int resource_2131362725 = 2131362725;

    public static int resource_2131362898 = 2131362898;

    public static int resource_2131363037 = 2131363037;

    public static int resource_2131363185 = 2131363185;

    public static int resource_2131363304 = 2131363304;

    public static int resource_2131363359 = 2131363359;

    public static int resource_2131363414 = 2131363414;

    public static int resource_2131363468 = 2131363468;

    public static int resource_2131363523 = 2131363523;

    public static int resource_2131363581 = 2131363581;

    public static int resource_2131363633 = 2131363633;

    public static int resource_2131363694 = 2131363694;

    public static int resource_2131363749 = 2131363749;

    public static int resource_2131363802 = 2131363802;

    public static int resource_2131363855 = 2131363855;

    public static int resource_2131363909 = 2131363909;

    public static int resource_2131363961 = 2131363961;

    public static int resource_2131364016 = 2131364016;

    public static int resource_2131361876 = 2131361876;

    public static int resource_2131362023 = 2131362023;

    public static int resource_2131362097 = 2131362097;

    public static int resource_2131362271 = 2131362271;

    public static int resource_2131362390 = 2131362390;

    public static int resource_2131362483 = 2131362483;

    public static int resource_2131362537 = 2131362537;

    public static int resource_2131362610 = 2131362610;

    public static int resource_2131362726 = 2131362726;

    public static int resource_2131362900 = 2131362900;

    public static int resource_2131363038 = 2131363038;

    public static int resource_2131363186 = 2131363186;

    public static int resource_2131363306 = 2131363306;

    public static int resource_2131363360 = 2131363360;

    public static int resource_2131363415 = 2131363415;

    public static int resource_2131363470 = 2131363470;

    public static int resource_2131363524 = 2131363524;

    public static int resource_2131363582 = 2131363582;

    public static int resource_2131363634 = 2131363634;

    public static int resource_2131363695 = 2131363695;

    public static int resource_2131363750 = 2131363750;

    public static int resource_2131363803 = 2131363803;

    public static int resource_2131363856 = 2131363856;

    public static int resource_2131363910 = 2131363910;

    public static int resource_2131363962 = 2131363962;

    public static int resource_2131364017 = 2131364017;

    public static int resource_2131361896 = 2131361896;

    public static int resource_2131362024 = 2131362024;

    public static int resource_2131362098 = 2131362098;

    public static int resource_2131362280 = 2131362280;

    public static int resource_2131362391 = 2131362391;

    public static int resource_2131362484 = 2131362484;

    public static int resource_2131362538 = 2131362538;

    public static int resource_2131362611 = 2131362611;

    public static int resource_2131362727 = 2131362727;

    public static int resource_2131362901 = 2131362901;

    public static int resource_2131363039 = 2131363039;

    public static int resource_2131363187 = 2131363187;

    public static int resource_2131363307 = 2131363307;

    public static int resource_2131363361 = 2131363361;

    public static int resource_2131363416 = 2131363416;

    public static int resource_2131363471 = 2131363471;

    public static int resource_2131363525 = 2131363525;

    public static int resource_2131363583 = 2131363583;

    public static int resource_2131363637 = 2131363637;

    public static int resource_2131363696 = 2131363696;

    public static int resource_2131363751 = 2131363751;

    public static int resource_2131363804 = 2131363804;

    public static int resource_2131363857 = 2131363857;

    public static int resource_2131363911 = 2131363911;

    public static int resource_2131363963 = 2131363963;

    public static int resource_2131364018 = 2131364018;

    public static int resource_2131361897 = 2131361897;

    public static int resource_2131362025 = 2131362025;

    public static int resource_2131362107 = 2131362107;

    public static int resource_2131362281 = 2131362281;

    public static int resource_2131362392 = 2131362392;

    public static int resource_2131362485 = 2131362485;

    public static int resource_2131362539 = 2131362539;

    public static int resource_2131362612 = 2131362612;

    public static int resource_2131362728 = 2131362728;

    public static int resource_2131362902 = 2131362902;

    public static int resource_2131363040 = 2131363040;

    public static int resource_2131363188 = 2131363188;

    public static int resource_2131363308 = 2131363308;

    public static int resource_2131363362 = 2131363362;

    public static int resource_2131363417 = 2131363417;

    public static int resource_2131363472 = 2131363472;

    public static int resource_2131363526 = 2131363526;

    public static int resource_2131363584 = 2131363584;

    public static int resource_2131363640 = 2131363640;

    public static int resource_2131363697 = 2131363697;

    public static int resource_2131363752 = 2131363752;

    public static int resource_2131363805 = 2131363805;

    public static int resource_2131363858 = 2131363858;

    public static int resource_2131363912 = 2131363912;

    public static int resource_2131363964 = 2131363964;

    public static int resource_2131364019 = 2131364019;

    public static int resource_2131361911 = 2131361911;

    public static int resource_2131362026 = 2131362026;

    public static int resource_2131362108 = 2131362108;

    public static int resource_2131362282 = 2131362282;

    public static int resource_2131362393 = 2131362393;

    public static int resource_2131362486 = 2131362486;

    public static int resource_2131362540 = 2131362540;

    public static int resource_2131362613 = 2131362613;

    public static int resource_2131362729 = 2131362729;

    public static int resource_2131362903 = 2131362903;

    public static int resource_2131363041 = 2131363041;

    public static int resource_2131363189 = 2131363189;

    public static int resource_2131363309 = 2131363309;

    public static int resource_2131363363 = 2131363363;

    public static int resource_2131363418 = 2131363418;

    public static int resource_2131363474 = 2131363474;

    public static int resource_2131363527 = 2131363527;

    public static int resource_2131363585 = 2131363585;

    public static int resource_2131363641 = 2131363641;

    public static int resource_2131363698 = 2131363698;

    public static int resource_2131363753 = 2131363753;

    public static int resource_2131363806 = 2131363806;

    public static int resource_2131363859 = 2131363859;

    public static int resource_2131363913 = 2131363913;

    public static int resource_2131363966 = 2131363966;

    public static int resource_2131364020 = 2131364020;

    public static int resource_2131361933 = 2131361933;

    public static int resource_2131362027 = 2131362027;

    public static int resource_2131362109 = 2131362109;

    public static int resource_2131362283 = 2131362283;

    public static int resource_2131362394 = 2131362394;

    public static int resource_2131362487 = 2131362487;

    public static int resource_2131362542 = 2131362542;

    public static int resource_2131362614 = 2131362614;

    public static int resource_2131362730 = 2131362730;

    public static int resource_2131362904 = 2131362904;

    public static int resource_2131363042 = 2131363042;

    public static int resource_2131363190 = 2131363190;

    public static int resource_2131363310 = 2131363310;

    public static int resource_2131363364 = 2131363364;

    public static int resource_2131363419 = 2131363419;

    public static int resource_2131363475 = 2131363475;

    public static int resource_2131363530 = 2131363530;

    public static int resource_2131363586 = 2131363586;

    public static int resource_2131363642 = 2131363642;

    public static int resource_2131363699 = 2131363699;

    public static int resource_2131363754 = 2131363754;

    public static int resource_2131363807 = 2131363807;

    public static int resource_2131363860 = 2131363860;

    public static int resource_2131363914 = 2131363914;

    public static int resource_2131363967 = 2131363967;

    public static int resource_2131364021 = 2131364021;

    public static int resource_2131361947 = 2131361947;

    public static int resource_2131362028 = 2131362028;

    public static int resource_2131362110 = 2131362110;

    public static int resource_2131362284 = 2131362284;

    public static int resource_2131362395 = 2131362395;

    public static int resource_2131362488 = 2131362488;

    public static int resource_2131362543 = 2131362543;

    public static int resource_2131362615 = 2131362615;

    public static int resource_2131362731 = 2131362731;

    public static int resource_2131362905 = 2131362905;

    public static int resource_2131363043 = 2131363043;

    public static int resource_2131363191 = 2131363191;

    public static int resource_2131363311 = 2131363311;

    public static int resource_2131363365 = 2131363365;

    public static int resource_2131363420 = 2131363420;

    public static int resource_2131363476 = 2131363476;

    public static int resource_2131363531 = 2131363531;

    public static int resource_2131363587 = 2131363587;

    public static int resource_2131363646 = 2131363646;

    public static int resource_2131363700 = 2131363700;

    public static int resource_2131363755 = 2131363755;

    public static int resource_2131363808 = 2131363808;

    public static int resource_2131363861 = 2131363861;

    public static int resource_2131363915 = 2131363915;

    public static int resource_2131363968 = 2131363968;

    public static int resource_2131364022 = 2131364022;

    public static int resource_2131361948 = 2131361948;

    public static int resource_2131362029 = 2131362029;

    public static int resource_2131362111 = 2131362111;

    public static int resource_2131362285 = 2131362285;

    public static int resource_2131362396 = 2131362396;

    public static int resource_2131362489 = 2131362489;

    public static int resource_2131362544 = 2131362544;

    public static int resource_2131362616 = 2131362616;

    public static int resource_2131362764 = 2131362764;

    public static int resource_2131362906 = 2131362906;

    public static int resource_2131363044 = 2131363044;

    public static int resource_2131363192 = 2131363192;

    public static int resource_2131363312 = 2131363312;

    public static int resource_2131363366 = 2131363366;

    public static int resource_2131363421 = 2131363421;

    public static int resource_2131363477 = 2131363477;

    public static int resource_2131363533 = 2131363533;

    public static int resource_2131363588 = 2131363588;

    public static int resource_2131363647 = 2131363647;

    public static int resource_2131363701 = 2131363701;

    public static int resource_2131363756 = 2131363756;

    public static int resource_2131363809 = 2131363809;

    public static int resource_2131363862 = 2131363862;

    public static int resource_2131363916 = 2131363916;

    public static int resource_2131363969 = 2131363969;

    public static int resource_2131364023 = 2131364023;

    public static int resource_2131361949 = 2131361949;

    public static int resource_2131362030 = 2131362030;

    public static int resource_2131362112 = 2131362112;

    public static int resource_2131362286 = 2131362286;

    public static int resource_2131362411 = 2131362411;

    public static int resource_2131362490 = 2131362490;

    public static int resource_2131362545 = 2131362545;

    public static int resource_2131362617 = 2131362617;

    public static int resource_2131362765 = 2131362765;

    public static int resource_2131362907 = 2131362907;

    public static int resource_2131363045 = 2131363045;

    public static int resource_2131363193 = 2131363193;

    public static int resource_2131363313 = 2131363313;

    public static int resource_2131363367 = 2131363367;

    public static int resource_2131363422 = 2131363422;

    public static int resource_2131363478 = 2131363478;

    public static int resource_2131363534 = 2131363534;

    public static int resource_2131363589 = 2131363589;

    public static int resource_2131363648 = 2131363648;

    public static int resource_2131363702 = 2131363702;

    public static int resource_2131363757 = 2131363757;

    public static int resource_2131363810 = 2131363810;

    public static int resource_2131363863 = 2131363863;

    public static int resource_2131363917 = 2131363917;

    public static int resource_2131363970 = 2131363970;

    public static int resource_2131364024 = 2131364024;

    public static int resource_2131361958 = 2131361958;

    public static int resource_2131362031 = 2131362031;

    public static int resource_2131362113 = 2131362113;

    public static int resource_2131362287 = 2131362287;

    public static int resource_2131362418 = 2131362418;

    public static int resource_2131362491 = 2131362491;

    public static int resource_2131362546 = 2131362546;

    public static int resource_2131362622 = 2131362622;

    public static int resource_2131362766 = 2131362766;

    public static int resource_2131362909 = 2131362909;

    public static int resource_2131363046 = 2131363046;

    public static int resource_2131363207 = 2131363207;

    public static int resource_2131363314 = 2131363314;

    public static int resource_2131363368 = 2131363368;

    public static int resource_2131363423 = 2131363423;

    public static int resource_2131363479 = 2131363479;

    public static int resource_2131363535 = 2131363535;

    public static int resource_2131363590 = 2131363590;

    public static int resource_2131363649 = 2131363649;

    public static int resource_2131363703 = 2131363703;

    public static int resource_2131363758 = 2131363758;

    public static int resource_2131363811 = 2131363811;

    public static int resource_2131363864 = 2131363864;

    public static int resource_2131363918 = 2131363918;

    public static int resource_2131363971 = 2131363971;

    public static int resource_2131364025 = 2131364025;

    public static int resource_2131361959 = 2131361959;

    public static int resource_2131362032 = 2131362032;

    public static int resource_2131362117 = 2131362117;

    public static int resource_2131362288 = 2131362288;

    public static int resource_2131362419 = 2131362419;

    public static int resource_2131362492 = 2131362492;

    public static int resource_2131362547 = 2131362547;

    public static int resource_2131362623 = 2131362623;

    public static int resource_2131362770 = 2131362770;

    public static int resource_2131362910 = 2131362910;

    public static int resource_2131363047 = 2131363047;

    public static int resource_2131363210 = 2131363210;

    public static int resource_2131363315 = 2131363315;

    public static int resource_2131363369 = 2131363369;

    public static int resource_2131363424 = 2131363424;

    public static int resource_2131363481 = 2131363481;

    public static int resource_2131363536 = 2131363536;

    public static int resource_2131363591 = 2131363591;

    public static int resource_2131363650 = 2131363650;

    public static int resource_2131363704 = 2131363704;

    public static int resource_2131363759 = 2131363759;

    public static int resource_2131363812 = 2131363812;

    public static int resource_2131363865 = 2131363865;

    public static int resource_2131363919 = 2131363919;

    public static int resource_2131363973 = 2131363973;

    public static int resource_2131364029 = 2131364029;

    public static int resource_2131361960 = 2131361960;

    public static int resource_2131362033 = 2131362033;

    public static int resource_2131362118 = 2131362118;

    public static int resource_2131362289 = 2131362289;

    public static int resource_2131362420 = 2131362420;

    public static int resource_2131362493 = 2131362493;

    public static int resource_2131362548 = 2131362548;

    public static int resource_2131362625 = 2131362625;

    public static int resource_2131362784 = 2131362784;

    public static int resource_2131362911 = 2131362911;

    public static int resource_2131363050 = 2131363050;

    public static int resource_2131363212 = 2131363212;

    public static int resource_2131363316 = 2131363316;

    public static int resource_2131363370 = 2131363370;

    public static int resource_2131363425 = 2131363425;

    public static int resource_2131363482 = 2131363482;

    public static int resource_2131363537 = 2131363537;

    public static int resource_2131363592 = 2131363592;

    public static int resource_2131363651 = 2131363651;

    public static int resource_2131363705 = 2131363705;

    public static int resource_2131363760 = 2131363760;

    public static int resource_2131363813 = 2131363813;

    public static int resource_2131363866 = 2131363866;

    public static int resource_2131363920 = 2131363920;

    public static int resource_2131363975 = 2131363975;

    /**
     * With 2131364047, this run ends 18 above the previous run's top value of 2131364029. That is
     * a larger step than most runs take at their upper end.
     */
    public static int resource_2131364047 = 2131364047;

    public static int resource_2131361961 = 2131361961;

    public static int resource_2131362034 = 2131362034;

    public static int resource_2131362119 = 2131362119;

    public static int resource_2131362290 = 2131362290;

    public static int resource_2131362421 = 2131362421;

    public static int resource_2131362494 = 2131362494;

    public static int resource_2131362552 = 2131362552;

    public static int resource_2131362635 = 2131362635;

    public static int resource_2131362785 = 2131362785;

    public static int resource_2131362912 = 2131362912;

    public static int resource_2131363055 = 2131363055;

    public static int resource_2131363213 = 2131363213;

    public static int resource_2131363317 = 2131363317;

    public static int resource_2131363371 = 2131363371;

    public static int resource_2131363426 = 2131363426;

    public static int resource_2131363483 = 2131363483;

    public static int resource_2131363538 = 2131363538;

    public static int resource_2131363593 = 2131363593;

    public static int resource_2131363652 = 2131363652;

    public static int resource_2131363706 = 2131363706;

    public static int resource_2131363761 = 2131363761;

    public static int resource_2131363814 = 2131363814;

    public static int resource_2131363867 = 2131363867;

    public static int resource_2131363921 = 2131363921;

    public static int resource_2131363976 = 2131363976;

    /**
     * At 2131364050 this is the largest value in the numeric group. Together with the smallest,
     * 2131361849, the group spans 2201 values. Not every number in that span has a field.
     */
    public static int resource_2131364050 = 2131364050;

    public static int resource_2131361962 = 2131361962;

    public static int resource_2131362035 = 2131362035;

    public static int resource_2131362128 = 2131362128;

    public static int resource_2131362291 = 2131362291;

    public static int resource_2131362422 = 2131362422;

    public static int resource_2131362495 = 2131362495;

    public static int resource_2131362553 = 2131362553;

    public static int resource_2131362636 = 2131362636;

    public static int resource_2131362796 = 2131362796;

    public static int resource_2131362913 = 2131362913;

    public static int resource_2131363056 = 2131363056;

    public static int resource_2131363214 = 2131363214;

    public static int resource_2131363318 = 2131363318;

    public static int resource_2131363372 = 2131363372;

    public static int resource_2131363427 = 2131363427;

    public static int resource_2131363484 = 2131363484;

    public static int resource_2131363539 = 2131363539;

    public static int resource_2131363594 = 2131363594;

    public static int resource_2131363653 = 2131363653;

    public static int resource_2131363707 = 2131363707;

    public static int resource_2131363762 = 2131363762;

    public static int resource_2131363815 = 2131363815;

    public static int resource_2131363868 = 2131363868;

    public static int resource_2131363922 = 2131363922;

    /**
     * This run tops out at 2131363977, below the 2131364050 of the run before it. From here the
     * last few runs end in the 2131363977 to 2131363981 range.
     */
    public static int resource_2131363977 = 2131363977;

    public static int resource_2131361963 = 2131361963;

    public static int resource_2131362036 = 2131362036;

    public static int resource_2131362134 = 2131362134;

    public static int resource_2131362292 = 2131362292;

    public static int resource_2131362423 = 2131362423;

    public static int resource_2131362496 = 2131362496;

    public static int resource_2131362555 = 2131362555;

    public static int resource_2131362637 = 2131362637;

    public static int resource_2131362817 = 2131362817;

    public static int resource_2131362914 = 2131362914;

    public static int resource_2131363057 = 2131363057;

    public static int resource_2131363215 = 2131363215;

    public static int resource_2131363320 = 2131363320;

    public static int resource_2131363374 = 2131363374;

    public static int resource_2131363428 = 2131363428;

    public static int resource_2131363485 = 2131363485;

    public static int resource_2131363540 = 2131363540;

    public static int resource_2131363595 = 2131363595;

    public static int resource_2131363654 = 2131363654;

    public static int resource_2131363708 = 2131363708;

    public static int resource_2131363763 = 2131363763;

    public static int resource_2131363816 = 2131363816;

    public static int resource_2131363869 = 2131363869;

    public static int resource_2131363923 = 2131363923;

    public static int resource_2131363978 = 2131363978;

    public static int resource_2131361964 = 2131361964;

    public static int resource_2131362037 = 2131362037;

    public static int resource_2131362136 = 2131362136;

    public static int resource_2131362293 = 2131362293;

    public static int resource_2131362424 = 2131362424;

    public static int resource_2131362498 = 2131362498;

    public static int resource_2131362556 = 2131362556;

    public static int resource_2131362638 = 2131362638;

    public static int resource_2131362818 = 2131362818;

    public static int resource_2131362915 = 2131362915;

    public static int resource_2131363058 = 2131363058;

    public static int resource_2131363216 = 2131363216;

    public static int resource_2131363321 = 2131363321;

    public static int resource_2131363375 = 2131363375;

    public static int resource_2131363429 = 2131363429;

    public static int resource_2131363486 = 2131363486;

    public static int resource_2131363541 = 2131363541;

    public static int resource_2131363596 = 2131363596;

    public static int resource_2131363655 = 2131363655;

    public static int resource_2131363709 = 2131363709;

    public static int resource_2131363764 = 2131363764;

    public static int resource_2131363817 = 2131363817;

    public static int resource_2131363870 = 2131363870;

    public static int resource_2131363924 = 2131363924;

    public static int resource_2131363979 = 2131363979;

    public static int resource_2131361965 = 2131361965;

    public static int resource_2131362039 = 2131362039;

    public static int resource_2131362137 = 2131362137;

    public static int resource_2131362294 = 2131362294;

    public static int resource_2131362425 = 2131362425;

    public static int resource_2131362499 = 2131362499;

    public static int resource_2131362557 = 2131362557;

    public static int resource_2131362639 = 2131362639;

    public static int resource_2131362825 = 2131362825;

    public static int resource_2131362918 = 2131362918;

    public static int resource_2131363059 = 2131363059;

    public static int resource_2131363217 = 2131363217;

    public static int resource_2131363323 = 2131363323;

    public static int resource_2131363376 = 2131363376;

    public static int resource_2131363430 = 2131363430;

    public static int resource_2131363487 = 2131363487;

    public static int resource_2131363542 = 2131363542;

    public static int resource_2131363597 = 2131363597;

    public static int resource_2131363656 = 2131363656;

    public static int resource_2131363710 = 2131363710;

    public static int resource_2131363765 = 2131363765;

    public static int resource_2131363818 = 2131363818;

    public static int resource_2131363871 = 2131363871;

    public static int resource_2131363925 = 2131363925;

    public static int resource_2131363980 = 2131363980;

    public static int resource_2131361967 = 2131361967;

    public static int resource_2131362040 = 2131362040;

    public static int resource_2131362138 = 2131362138;

    public static int resource_2131362295 = 2131362295;

    public static int resource_2131362426 = 2131362426;

    public static int resource_2131362500 = 2131362500;

    public static int resource_2131362561 = 2131362561;

    public static int resource_2131362641 = 2131362641;

    public static int resource_2131362826 = 2131362826;

    public static int resource_2131362919 = 2131362919;

    public static int resource_2131363060 = 2131363060;

    public static int resource_2131363218 = 2131363218;

    public static int resource_2131363324 = 2131363324;

    public static int resource_2131363377 = 2131363377;

    public static int resource_2131363431 = 2131363431;

    public static int resource_2131363488 = 2131363488;

    public static int resource_2131363543 = 2131363543;

    public static int resource_2131363598 = 2131363598;

    public static int resource_2131363658 = 2131363658;

    public static int resource_2131363711 = 2131363711;

    public static int resource_2131363766 = 2131363766;

    public static int resource_2131363819 = 2131363819;

    public static int resource_2131363872 = 2131363872;

    public static int resource_2131363926 = 2131363926;

    /**
     * This is the last numeric field. At 2131363981 it ends its run, and after it the fields
     * switch to copying values from R. Any new numeric field can go anywhere in the group, because
     * nothing here depends on its order.
     */
    public static int resource_2131363981 = 2131363981;

    // The symbolic ids the code uses, each taken from the linked R.
    public static int title = R.id.title;
    /**
     * Every field from here on is filled when ResourceIds is first initialized, by reading the
     * matching entry of R in the order the fields are written. Because each initializer names an R
     * entry, deleting or renaming that entry stops this file from compiling until the field is
     * updated too.
     */
    public static int subtitle = R.id.subtitle;
    public static int B0 = R.id.B0;
    public static int D1 = R.id.D1;
    public static int Ge = R.id.Ge;
    public static int H7 = R.id.H7;
    public static int I = R.id.I;
    public static int Ia = R.id.Ia;
    public static int J9 = R.id.J9;
    public static int Lj = R.id.Lj;
    public static int M = R.id.M;
    /**
     * M4 does not read an R.id entry named M4. It reads R.id.icon_second, and no other field in
     * this class reads that entry.
     */
    public static int M4 = R.id.icon_second;
    public static int Mj = R.id.Mj;
    public static int Ml = R.id.Ml;
    public static int Nj = R.id.Nj;
    public static int Nl = R.id.Nl;
    public static int Ok = R.id.Ok;
    public static int Pa = R.id.Pa;
    public static int Pb = R.id.Pb;
    public static int Pc = R.id.Pc;
    public static int Rg = R.id.Rg;
    public static int Sf = R.id.Sf;
    public static int Sh = R.id.Sh;
    public static int Tb = R.id.Tb;
    public static int Tg = R.id.Tg;
    public static int Th = R.id.Th;
    public static int Uf = R.id.Uf;
    public static int Vn = R.id.Vn;
    public static int W4 = R.id.W4;
    public static int Wf = R.id.Wf;
    public static int Xk = R.id.Xk;
    public static int Y9 = R.id.Y9;
    public static int Z4 = R.id.Z4;
    public static int Za = R.id.Za;
    public static int Zl = R.id.Zl;
    public static int ab = R.id.ab;
    /**
     * actionButton, actionLayout and action_button each read a different R.id entry. actionButton
     * and action_button are only the same name in camelCase and snake_case. Because they read
     * separate entries, they can hold different values, so pick the one whose R.id entry matches
     * the layout being used.
     */
    public static int actionButton = R.id.actionButton;
    public static int actionLayout = R.id.actionLayout;
    public static int action_button = R.id.action_button;
    public static int ae = R.id.ae;
    public static int amountText = R.id.amountText;
    public static int appBarId = R.id.appBarId;
    public static int appBarLayout = R.id.appBarLayout;
    /**
     * app_bar, appBarLayout, appBarId and appBar each read their own R.id entry. Finding one of
     * those views does not find the others.
     */
    public static int app_bar = R.id.app_bar;
    public static int avg_text = R.id.avg_text;
    public static int backgroundImage = R.id.backgroundImage;
    public static int badgeCard = R.id.badgeCard;
    public static int bodyLayout = R.id.bodyLayout;
    public static int bodyText = R.id.bodyText;
    public static int bottomCard = R.id.bottomCard;
    public static int bottom_row_five = R.id.bottom_row_five;
    public static int bottom_row_four = R.id.bottom_row_four;
    public static int bottom_row_one = R.id.bottom_row_one;
    public static int bottom_row_three = R.id.bottom_row_three;
    public static int bottom_row_two = R.id.bottom_row_two;
    public static int brandColorText = R.id.brandColorText;
    public static int brandText = R.id.brandText;
    public static int btnCloseSearch = R.id.btnCloseSearch;
    public static int btnInvites = R.id.btnInvites;
    public static int btnSearch = R.id.btnSearch;
    public static int buttonRow = R.id.buttonRow;
    public static int buttonsLayout = R.id.buttonsLayout;
    public static int captionLabel = R.id.captionLabel;
    public static int captionText = R.id.captionText;
    public static int card = R.id.card;
    public static int cardContentLayout = R.id.cardContentLayout;
    public static int cardDetail = R.id.cardDetail;
    public static int cardDetailLayout = R.id.cardDetailLayout;
    public static int cardFifthText = R.id.cardFifthText;
    public static int cardFirstText = R.id.cardFirstText;
    public static int cardFooterLayout = R.id.cardFooterLayout;
    public static int cardFourthText = R.id.cardFourthText;
    public static int cardIconPrimary = R.id.cardIconPrimary;
    public static int cardIconSecondary = R.id.cardIconSecondary;
    public static int cardImageView = R.id.cardImageView;
    public static int cardItemCard = R.id.cardItemCard;
    public static int cardItemLayout = R.id.cardItemLayout;
    public static int cardItemText = R.id.cardItemText;
    public static int cardRow = R.id.cardRow;
    public static int cardRowDateText = R.id.cardRowDateText;
    public static int cardRowStatusText = R.id.cardRowStatusText;
    public static int cardRowTitleText = R.id.cardRowTitleText;
    public static int cardRowValueText = R.id.cardRowValueText;
    public static int cardSecondText = R.id.cardSecondText;
    public static int cardSummary = R.id.cardSummary;
    public static int cardTitleText = R.id.cardTitleText;
    public static int cardValueText = R.id.cardValueText;
    public static int cardView = R.id.cardView;
    public static int card_content = R.id.card_content;
    public static int card_icon = R.id.card_icon;
    /**
     * card_title reads R.id.card_title. The field cardTitle reads the same entry, so both fields
     * always hold the same value and either one finds the same view.
     */
    public static int card_title = R.id.card_title;
    public static int cellAId = R.id.cellAId;
    public static int cellBId = R.id.cellBId;
    public static int cellCId = R.id.cellCId;
    public static int cellDId = R.id.cellDId;
    public static int cellText1 = R.id.cellText1;
    public static int cellText10 = R.id.cellText10;
    public static int cellText11 = R.id.cellText11;
    public static int cellText12 = R.id.cellText12;
    public static int cellText13 = R.id.cellText13;
    public static int cellText14 = R.id.cellText14;
    public static int cellText15 = R.id.cellText15;
    public static int cellText16 = R.id.cellText16;
    public static int cellText2 = R.id.cellText2;
    public static int cellText3 = R.id.cellText3;
    public static int cellText4 = R.id.cellText4;
    public static int cellText5 = R.id.cellText5;
    public static int cellText6 = R.id.cellText6;
    public static int cellText7 = R.id.cellText7;
    public static int cellText8 = R.id.cellText8;
    public static int cellText9 = R.id.cellText9;
    public static int challengeSection = R.id.challengeSection;
    public static int chipGroup = R.id.chipGroup;
    /**
     * Fields with the prefixes compact_, content_ and coordinator_ read R.id entries of the same
     * name. Each prefix set is separate from the others, so, for example, content_title_text and
     * coordinator_title_text are different ids.
     */
    public static int compact_image = R.id.compact_image;
    public static int compact_subtitle_text = R.id.compact_subtitle_text;
    public static int compact_title_text = R.id.compact_title_text;
    public static int container = R.id.container;
    public static int container_layout = R.id.container_layout;
    public static int content = R.id.content;
    public static int contentImage = R.id.contentImage;
    public static int contentLayout = R.id.contentLayout;
    public static int contentList = R.id.contentList;
    public static int contentText = R.id.contentText;
    public static int content_caption_text = R.id.content_caption_text;
    public static int content_divider = R.id.content_divider;
    public static int content_image = R.id.content_image;
    public static int content_layout = R.id.content_layout;
    public static int content_panel = R.id.content_panel;
    public static int content_subtitle_text = R.id.content_subtitle_text;
    public static int content_title_text = R.id.content_title_text;
    public static int coordinatorLayout = R.id.coordinatorLayout;
    public static int coordinator_image = R.id.coordinator_image;
    public static int coordinator_panel = R.id.coordinator_panel;
    public static int coordinator_subtitle_text = R.id.coordinator_subtitle_text;
    public static int coordinator_title_text = R.id.coordinator_title_text;
    public static int countText = R.id.countText;
    public static int counterLabel = R.id.counterLabel;
    public static int date = R.id.date;
    public static int dateLabel = R.id.dateLabel;
    public static int dateText = R.id.dateText;
    /**
     * date, dateLabel, dateText and date_text read four separate R.id entries. They are close in
     * name only.
     */
    public static int date_text = R.id.date_text;
    public static int dd = R.id.dd;
    public static int descriptionText = R.id.descriptionText;
    public static int detailLayout = R.id.detailLayout;
    public static int detailText = R.id.detailText;
    public static int detail_divider = R.id.detail_divider;
    public static int detail_icon = R.id.detail_icon;
    public static int detail_label_text = R.id.detail_label_text;
    public static int detail_unit_text = R.id.detail_unit_text;
    public static int detail_value_text = R.id.detail_value_text;
    public static int df = R.id.df;
    public static int dialogButton = R.id.dialogButton;
    public static int dialogCaption = R.id.dialogCaption;
    public static int dialogValue = R.id.dialogValue;
    public static int dialog_text = R.id.dialog_text;
    public static int dividedRowLabel = R.id.dividedRowLabel;
    public static int divider = R.id.divider;
    public static int dividerBottom = R.id.dividerBottom;
    public static int dividerMiddle = R.id.dividerMiddle;
    public static int dividerTop = R.id.dividerTop;
    public static int drawerContainerLayout = R.id.drawerContainerLayout;
    public static int drawerFragmentContainer = R.id.drawerFragmentContainer;
    public static int drawerNavigationView = R.id.drawerNavigationView;
    public static int drawerToolbar = R.id.drawerToolbar;
    public static int drawerVgBottom = R.id.drawerVgBottom;
    public static int drawerVgFirst = R.id.drawerVgFirst;
    public static int drawerVgLayout = R.id.drawerVgLayout;
    public static int drawerVgReport = R.id.drawerVgReport;
    public static int editInput = R.id.editInput;
    public static int eighth_row = R.id.eighth_row;
    public static int email_input = R.id.email_input;
    public static int emptyContainer = R.id.emptyContainer;
    public static int emptyLayout = R.id.emptyLayout;
    public static int emptyRootLayout = R.id.emptyRootLayout;
    public static int emptyState = R.id.emptyState;
    public static int emptyText = R.id.emptyText;
    public static int emptyView = R.id.emptyView;
    public static int empty_root = R.id.empty_root;
    public static int end_guideline = R.id.end_guideline;
    public static int entryList = R.id.entryList;
    public static int errorText = R.id.errorText;
    public static int etSearch = R.id.etSearch;
    public static int expandableText = R.id.expandableText;
    public static int extraLayout = R.id.extraLayout;
    public static int extraValueText = R.id.extraValueText;
    public static int f9 = R.id.f9;
    public static int fieldHint = R.id.fieldHint;
    public static int fieldInput = R.id.fieldInput;
    public static int fifthCell = R.id.fifthCell;
    public static int fifthText = R.id.fifthText;
    public static int fifth_row = R.id.fifth_row;
    public static int filter = R.id.filter;
    public static int filterBar = R.id.filterBar;
    public static int firstCard = R.id.firstCard;
    public static int firstCell = R.id.firstCell;
    public static int firstDetailText = R.id.firstDetailText;
    public static int firstIcon = R.id.firstIcon;
    public static int firstImage = R.id.firstImage;
    public static int firstLabel = R.id.firstLabel;
    public static int firstOption = R.id.firstOption;
    public static int firstRow = R.id.firstRow;
    public static int firstStatText = R.id.firstStatText;
    public static int firstText = R.id.firstText;
    public static int first_card = R.id.first_card;
    public static int first_row = R.id.first_row;
    public static int fk = R.id.fk;
    public static int footer = R.id.footer;
    public static int footerLabel = R.id.footerLabel;
    public static int footerLayout = R.id.footerLayout;
    public static int footerSection = R.id.footerSection;
    public static int footer_text = R.id.footer_text;
    public static int formAvatar = R.id.formAvatar;
    public static int formCard = R.id.formCard;
    public static int formCheckFirst = R.id.formCheckFirst;
    public static int formCheckSecond = R.id.formCheckSecond;
    public static int formContainer = R.id.formContainer;
    public static int formDivider = R.id.formDivider;
    public static int formInputAddress = R.id.formInputAddress;
    public static int formInputEmail = R.id.formInputEmail;
    public static int formInputName = R.id.formInputName;
    public static int formInputNotes = R.id.formInputNotes;
    public static int formInputPhone = R.id.formInputPhone;
    public static int formLabelFifth = R.id.formLabelFifth;
    public static int formLabelFirst = R.id.formLabelFirst;
    public static int formLabelFourth = R.id.formLabelFourth;
    public static int formLabelSecond = R.id.formLabelSecond;
    public static int formLabelSixth = R.id.formLabelSixth;
    public static int formLabelThird = R.id.formLabelThird;
    public static int formLayoutFirst = R.id.formLayoutFirst;
    public static int formLayoutSecond = R.id.formLayoutSecond;
    public static int formLayoutThird = R.id.formLayoutThird;
    public static int formProgress = R.id.formProgress;
    public static int formTabs = R.id.formTabs;
    public static int formTitle = R.id.formTitle;
    public static int fourthCell = R.id.fourthCell;
    public static int fourthStatText = R.id.fourthStatText;
    public static int fourthText = R.id.fourthText;
    public static int fourth_row = R.id.fourth_row;
    public static int frameBottom = R.id.frameBottom;
    public static int frameFour = R.id.frameFour;
    public static int frameOne = R.id.frameOne;
    public static int frameThree = R.id.frameThree;
    public static int frameTop = R.id.frameTop;
    public static int frameTwo = R.id.frameTwo;
    public static int gb = R.id.gb;
    public static int guideline = R.id.guideline;
    public static int guidelineBottom = R.id.guidelineBottom;
    public static int guidelineEnd = R.id.guidelineEnd;
    public static int guidelineStart = R.id.guidelineStart;
    public static int guidelineTop = R.id.guidelineTop;
    public static int h0 = R.id.h0;
    public static int h4 = R.id.h4;
    public static int header = R.id.header;
    public static int headerCaption = R.id.headerCaption;
    public static int headerCard = R.id.headerCard;
    public static int headerDivider = R.id.headerDivider;
    public static int headerFrame = R.id.headerFrame;
    public static int headerIcon = R.id.headerIcon;
    public static int headerImage = R.id.headerImage;
    public static int headerInclude = R.id.headerInclude;
    public static int headerLayout = R.id.headerLayout;
    public static int headerLinearContainer = R.id.headerLinearContainer;
    public static int headerRelativeContainer = R.id.headerRelativeContainer;
    public static int headerText1 = R.id.headerText1;
    public static int headerText2 = R.id.headerText2;
    public static int headerText3 = R.id.headerText3;
    public static int headerText4 = R.id.headerText4;
    public static int hf = R.id.hf;
    public static int hintLabel = R.id.hintLabel;
    public static int hintText = R.id.hintText;
    public static int history_list = R.id.history_list;
    public static int hj = R.id.hj;
    public static int icon = R.id.icon;
    public static int iconAId = R.id.iconAId;
    public static int iconBId = R.id.iconBId;
    public static int iconImage = R.id.iconImage;
    public static int iconPrimary = R.id.iconPrimary;
    public static int iconSecondary = R.id.iconSecondary;
    public static int iconTertiary = R.id.iconTertiary;
    public static int iconView = R.id.iconView;
    public static int ie = R.id.ie;
    public static int imageEnd = R.id.imageEnd;
    public static int imageStart = R.id.imageStart;
    public static int image_a = R.id.image_a;
    public static int image_b = R.id.image_b;
    public static int image_c = R.id.image_c;
    public static int includedHeader = R.id.includedHeader;
    public static int includedView = R.id.includedView;
    public static int included_first = R.id.included_first;
    public static int included_second = R.id.included_second;
    public static int infoTable = R.id.infoTable;
    public static int innerLayout = R.id.innerLayout;
    public static int invitesBadge = R.id.invitesBadge;
    public static int itemDate = R.id.itemDate;
    public static int itemDivider = R.id.itemDivider;
    public static int itemFooter = R.id.itemFooter;
    public static int itemFour = R.id.itemFour;
    public static int itemIcon = R.id.itemIcon;
    public static int itemOne = R.id.itemOne;
    public static int itemSubtitle = R.id.itemSubtitle;
    public static int itemThree = R.id.itemThree;
    public static int itemTwo = R.id.itemTwo;
    public static int itemValue = R.id.itemValue;
    /**
     * j4 reads R.id.icon_first, not an entry named j4. Together with M4, which reads
     * R.id.icon_second, these two fields are the only readers of those entries in this class.
     */
    public static int j4 = R.id.icon_first;
    public static int jf = R.id.jf;
    public static int k2 = R.id.k2;
    public static int l3 = R.id.l3;
    public static int label = R.id.label;
    public static int label1 = R.id.label1;
    public static int label2 = R.id.label2;
    public static int label3 = R.id.label3;
    public static int label4 = R.id.label4;
    public static int label5 = R.id.label5;
    public static int label6 = R.id.label6;
    public static int label7 = R.id.label7;
    public static int label8 = R.id.label8;
    public static int labelText = R.id.labelText;
    public static int label_icon = R.id.label_icon;
    public static int label_text = R.id.label_text;
    public static int leftCard = R.id.leftCard;
    public static int leftDivider = R.id.leftDivider;
    public static int leftIcon = R.id.leftIcon;
    public static int leftImage = R.id.leftImage;
    public static int leftLayout = R.id.leftLayout;
    public static int list = R.id.list;
    public static int listCountText = R.id.listCountText;
    public static int listEmptyLayout = R.id.listEmptyLayout;
    public static int listFooter = R.id.listFooter;
    public static int listStatusText = R.id.listStatusText;
    public static int listSubtitleText = R.id.listSubtitleText;
    public static int listTitleText = R.id.listTitleText;
    public static int main_divider = R.id.main_divider;
    public static int main_icon = R.id.main_icon;
    public static int main_summary_card = R.id.main_summary_card;
    public static int main_unit_text = R.id.main_unit_text;
    public static int main_value_text = R.id.main_value_text;
    public static int materialCard = R.id.materialCard;
    public static int maxText = R.id.maxText;
    public static int max_text = R.id.max_text;
    public static int messageText = R.id.messageText;
    public static int middleLayout = R.id.middleLayout;
    public static int minText = R.id.minText;
    public static int min_text = R.id.min_text;
    public static int ml = R.id.ml;
    public static int nameText = R.id.nameText;
    public static int name_input = R.id.name_input;
    public static int name_text = R.id.name_text;
    public static int nd = R.id.nd;
    public static int ninth_row = R.id.ninth_row;
    public static int nn = R.id.nn;
    public static int note = R.id.note;
    public static int noteHint = R.id.noteHint;
    public static int noteInput = R.id.noteInput;
    public static int noteText = R.id.noteText;
    public static int note_input = R.id.note_input;
    public static int o2 = R.id.o2;
    public static int ob = R.id.ob;
    public static int p5 = R.id.p5;
    public static int pager = R.id.pager;
    public static int pagerHeaderLayout = R.id.pagerHeaderLayout;
    public static int panel = R.id.panel;
    public static int panelAction = R.id.panelAction;
    public static int panelCaption = R.id.panelCaption;
    public static int panelContent = R.id.panelContent;
    public static int panelDate = R.id.panelDate;
    public static int panelIcon = R.id.panelIcon;
    public static int panelLabel = R.id.panelLabel;
    public static int panelLayoutCaption = R.id.panelLayoutCaption;
    public static int panelModel = R.id.panelModel;
    public static int panelUnit = R.id.panelUnit;
    public static int panelValue = R.id.panelValue;
    public static int panel_five = R.id.panel_five;
    public static int panel_four = R.id.panel_four;
    public static int panel_one = R.id.panel_one;
    public static int panel_three = R.id.panel_three;
    public static int panel_two = R.id.panel_two;
    /**
     * phone_input reads R.id.input_prize, not an entry named phone_input. phoneInput, further
     * down, reads R.id.phoneInput, which is a separate entry, so the two fields can hold different
     * values.
     */
    public static int phone_input = R.id.input_prize;
    public static int primaryText = R.id.primaryText;
    public static int primary_list = R.id.primary_list;
    public static int progressBar = R.id.progressBar;
    public static int progress_bar = R.id.progress_bar;
    public static int progress_layout = R.id.progress_layout;
    public static int q = R.id.q;
    public static int radioLabel = R.id.radioLabel;
    public static int rc = R.id.rc;
    public static int re = R.id.re;
    public static int recycler = R.id.recycler;
    public static int recyclerListContent = R.id.recyclerListContent;
    public static int recyclerListFifth = R.id.recyclerListFifth;
    public static int recyclerListFirst = R.id.recyclerListFirst;
    public static int recyclerListFourth = R.id.recyclerListFourth;
    public static int recyclerListImage = R.id.recyclerListImage;
    public static int recyclerListSecond = R.id.recyclerListSecond;
    public static int recyclerListThird = R.id.recyclerListThird;
    public static int recyclerListTitleFive = R.id.recyclerListTitleFive;
    public static int recyclerListTitleFour = R.id.recyclerListTitleFour;
    public static int recyclerListTitleOne = R.id.recyclerListTitleOne;
    public static int recyclerListTitleThree = R.id.recyclerListTitleThree;
    public static int recyclerListTitleTwo = R.id.recyclerListTitleTwo;
    public static int recyclerView = R.id.recyclerView;
    public static int recyclerViewId = R.id.recyclerViewId;
    public static int refresh = R.id.refresh;
    public static int refreshItemsList = R.id.refreshItemsList;
    public static int refreshLayout = R.id.refreshLayout;
    public static int relativeLayout = R.id.relativeLayout;
    public static int resultAmount = R.id.resultAmount;
    public static int resultCaption = R.id.resultCaption;
    public static int resultCard = R.id.resultCard;
    public static int resultContainer = R.id.resultContainer;
    public static int resultDate = R.id.resultDate;
    public static int resultDivider = R.id.resultDivider;
    public static int resultIcon = R.id.resultIcon;
    public static int resultLabel = R.id.resultLabel;
    public static int resultStatus = R.id.resultStatus;
    public static int resultSubtitle = R.id.resultSubtitle;
    public static int resultTitle = R.id.resultTitle;
    public static int rg = R.id.rg;
    public static int rightCard = R.id.rightCard;
    public static int rightDivider = R.id.rightDivider;
    public static int rightIcon = R.id.rightIcon;
    public static int rightImage = R.id.rightImage;
    public static int rightLayout = R.id.rightLayout;
    public static int rowDivider = R.id.rowDivider;
    public static int rowSubtitleText = R.id.rowSubtitleText;
    public static int rowTitleText = R.id.rowTitleText;
    public static int row_container = R.id.row_container;
    public static int row_divider = R.id.row_divider;
    public static int row_label = R.id.row_label;
    public static int sa = R.id.sa;
    public static int scrollView = R.id.scrollView;
    public static int search = R.id.search;
    public static int searchBar = R.id.searchBar;
    public static int searchInput = R.id.searchInput;
    public static int secondCard = R.id.secondCard;
    public static int secondCell = R.id.secondCell;
    public static int secondDetailText = R.id.secondDetailText;
    public static int secondIcon = R.id.secondIcon;
    public static int secondImage = R.id.secondImage;
    public static int secondLabel = R.id.secondLabel;
    public static int secondOption = R.id.secondOption;
    public static int secondRow = R.id.secondRow;
    public static int secondStatText = R.id.secondStatText;
    public static int secondText = R.id.secondText;
    public static int second_card = R.id.second_card;
    public static int second_label_text = R.id.second_label_text;
    public static int second_row = R.id.second_row;
    public static int second_value_row = R.id.second_value_row;
    public static int second_value_text = R.id.second_value_text;
    public static int secondaryLabelText = R.id.secondaryLabelText;
    public static int secondaryText = R.id.secondaryText;
    public static int secondary_list = R.id.secondary_list;
    public static int seek_bar = R.id.seek_bar;
    public static int separator = R.id.separator;
    public static int set_value = R.id.set_value;
    public static int settingsCard = R.id.settingsCard;
    public static int settingsContainer = R.id.settingsContainer;
    public static int settingsItemRow1 = R.id.settingsItemRow1;
    public static int settingsItemRow2 = R.id.settingsItemRow2;
    public static int settingsItemRow3 = R.id.settingsItemRow3;
    public static int settingsItemRow4 = R.id.settingsItemRow4;
    public static int settingsItemRow5 = R.id.settingsItemRow5;
    public static int settingsLabelText1 = R.id.settingsLabelText1;
    public static int settingsLabelText10 = R.id.settingsLabelText10;
    public static int settingsLabelText11 = R.id.settingsLabelText11;
    public static int settingsLabelText2 = R.id.settingsLabelText2;
    public static int settingsLabelText3 = R.id.settingsLabelText3;
    public static int settingsLabelText4 = R.id.settingsLabelText4;
    public static int settingsLabelText5 = R.id.settingsLabelText5;
    public static int settingsLabelText6 = R.id.settingsLabelText6;
    public static int settingsLabelText7 = R.id.settingsLabelText7;
    public static int settingsLabelText8 = R.id.settingsLabelText8;
    public static int settingsLabelText9 = R.id.settingsLabelText9;
    public static int settingsOptionRow1 = R.id.settingsOptionRow1;
    public static int settingsOptionRow10 = R.id.settingsOptionRow10;
    public static int settingsOptionRow2 = R.id.settingsOptionRow2;
    public static int settingsOptionRow3 = R.id.settingsOptionRow3;
    public static int settingsOptionRow4 = R.id.settingsOptionRow4;
    public static int settingsOptionRow5 = R.id.settingsOptionRow5;
    public static int settingsOptionRow6 = R.id.settingsOptionRow6;
    public static int settingsOptionRow7 = R.id.settingsOptionRow7;
    public static int settingsOptionRow8 = R.id.settingsOptionRow8;
    public static int settingsOptionRow9 = R.id.settingsOptionRow9;
    public static int settingsSecondaryRow1 = R.id.settingsSecondaryRow1;
    public static int settingsSecondaryRow2 = R.id.settingsSecondaryRow2;
    public static int settingsSecondaryRow3 = R.id.settingsSecondaryRow3;
    public static int settingsSecondaryRow4 = R.id.settingsSecondaryRow4;
    public static int settingsSecondaryRow5 = R.id.settingsSecondaryRow5;
    public static int settingsSeekBar = R.id.settingsSeekBar;
    public static int settingsSubtitleText = R.id.settingsSubtitleText;
    public static int settingsTableLayout = R.id.settingsTableLayout;
    public static int settingsTitleText = R.id.settingsTitleText;
    public static int settingsValueText = R.id.settingsValueText;
    public static int seventh_row = R.id.seventh_row;
    public static int shimmerContainer = R.id.shimmerContainer;
    public static int sideImage = R.id.sideImage;
    public static int sixthText = R.id.sixthText;
    public static int sixth_row = R.id.sixth_row;
    public static int sort = R.id.sort;
    public static int start_guideline = R.id.start_guideline;
    public static int statIcon = R.id.statIcon;
    public static int statLabel = R.id.statLabel;
    public static int statLayout = R.id.statLayout;
    public static int statTitle = R.id.statTitle;
    public static int statValue = R.id.statValue;
    public static int status = R.id.status;
    public static int statusBackground = R.id.statusBackground;
    public static int statusLayout = R.id.statusLayout;
    public static int subtitleLabel = R.id.subtitleLabel;
    public static int subtitleText = R.id.subtitleText;
    public static int subtitle_text = R.id.subtitle_text;
    public static int summary = R.id.summary;
    public static int summaryAId = R.id.summaryAId;
    public static int summaryBId = R.id.summaryBId;
    public static int summaryFooter = R.id.summaryFooter;
    public static int summaryHeaderLayout = R.id.summaryHeaderLayout;
    public static int summaryLayout = R.id.summaryLayout;
    public static int summaryPanel = R.id.summaryPanel;
    public static int summaryStatus = R.id.summaryStatus;
    public static int summarySubtitle = R.id.summarySubtitle;
    public static int summaryText = R.id.summaryText;
    public static int summaryTitle = R.id.summaryTitle;
    public static int swipeRefresh = R.id.swipeRefresh;
    public static int switchSubtitle = R.id.switchSubtitle;
    public static int switchTitle = R.id.switchTitle;
    public static int tabLayout = R.id.tabLayout;
    public static int table = R.id.table;
    public static int tabs = R.id.tabs;
    public static int tenth_row = R.id.tenth_row;
    public static int textView = R.id.textView;
    public static int thirdCell = R.id.thirdCell;
    public static int thirdDetailText = R.id.thirdDetailText;
    public static int thirdImage = R.id.thirdImage;
    public static int thirdLabel = R.id.thirdLabel;
    public static int thirdRow = R.id.thirdRow;
    public static int thirdStatText = R.id.thirdStatText;
    public static int thirdText = R.id.thirdText;
    public static int third_row = R.id.third_row;
    public static int third_value_row = R.id.third_value_row;
    public static int third_value_text = R.id.third_value_text;
    public static int thumbnailImage = R.id.thumbnailImage;
    public static int thumbnailSubtitle = R.id.thumbnailSubtitle;
    public static int thumbnailTitle = R.id.thumbnailTitle;
    public static int time = R.id.time;
    public static int timeText = R.id.timeText;
    public static int titleLabel = R.id.titleLabel;
    /**
     * titleText, title_text, titleLabel, titleId, titleTextId and title each read a different R.id
     * entry. Similar names in this class do not imply the same id.
     */
    public static int titleText = R.id.titleText;
    public static int title_text = R.id.title_text;
    public static int toggle = R.id.toggle;
    public static int toolbar = R.id.toolbar;
    public static int toolbarId = R.id.toolbarId;
    public static int topCard = R.id.topCard;
    public static int totalText = R.id.totalText;
    public static int trailingText = R.id.trailingText;
    public static int u2 = R.id.u2;
    public static int ub = R.id.ub;
    public static int unitText = R.id.unitText;
    public static int valueText = R.id.valueText;
    public static int value_label = R.id.value_label;
    public static int value_row = R.id.value_row;
    public static int value_text = R.id.value_text;
    public static int value_text_1 = R.id.value_text_1;
    public static int value_text_11 = R.id.value_text_11;
    public static int value_text_12 = R.id.value_text_12;
    public static int value_text_13 = R.id.value_text_13;
    public static int value_text_2 = R.id.value_text_2;
    public static int value_text_3 = R.id.value_text_3;
    public static int value_text_4 = R.id.value_text_4;
    public static int value_text_5 = R.id.value_text_5;
    public static int value_text_6 = R.id.value_text_6;
    public static int value_text_7 = R.id.value_text_7;
    public static int value_text_8 = R.id.value_text_8;
    public static int value_text_9 = R.id.value_text_9;
    public static int viewPager = R.id.viewPager;
    public static int w1 = R.id.w1;
    public static int w2 = R.id.w2;
    public static int wc = R.id.wc;
    public static int web_view = R.id.web_view;
    public static int xc = R.id.xc;
    public static int y2 = R.id.y2;
    public static int y4 = R.id.y4;
    public static int yearText = R.id.yearText;
    public static int zn = R.id.zn;
    public static int dialogTitle = R.id.dialogTitle;
    public static int dialogMessage = R.id.dialogMessage;
    public static int thirdButton = R.id.thirdButton;
    public static int firstButton = R.id.firstButton;
    public static int secondaryButton = R.id.secondaryButton;
    public static int dialogIcon = R.id.dialogIcon;
    public static int dialogContent = R.id.dialogContent;
    public static int firstButtonText = R.id.firstButtonText;
    public static int thirdButtonText = R.id.thirdButtonText;
    public static int valueMarkerText = R.id.valueMarkerText;
    public static int dateMarkerValue = R.id.dateMarkerValue;
    public static int dateMarkerDate = R.id.dateMarkerDate;
    public static int markerDate = R.id.markerDate;
    public static int markerValue = R.id.markerValue;
    public static int button = R.id.button;
    public static int buttonText = R.id.buttonText;
    /**
     * cardTitle reads R.id.card_title, the same entry as the field card_title. It is a second name
     * for that value, not a separate id.
     */
    public static int cardTitle = R.id.card_title;
    public static int line1 = R.id.line1;
    public static int line2 = R.id.line2;
    public static int searchView = R.id.searchView;
    public static int text = R.id.text;
    public static int descTv = R.id.descTv;
    public static int progress = R.id.progress;
    public static int roundImage = R.id.roundImage;
    public static int optionText = R.id.optionText;
    public static int name = R.id.name;
    public static int description = R.id.description;
    public static int descriptionContainer = R.id.descriptionContainer;
    public static int paragraphText = R.id.paragraphText;
    public static int titleContainer = R.id.titleContainer;
    public static int action = R.id.action;
    public static int actionCard = R.id.actionCard;
    public static int actionContent = R.id.actionContent;
    public static int actionPanel = R.id.actionPanel;
    public static int actionTitleText = R.id.actionTitleText;
    public static int actionsLayout = R.id.actionsLayout;
    public static int addressInput = R.id.addressInput;
    public static int ageText = R.id.ageText;
    public static int appBar = R.id.appBar;
    public static int avatarImage = R.id.avatarImage;
    public static int bellLabel = R.id.bellLabel;
    public static int bellView = R.id.bellView;
    public static int bellViewId = R.id.bellViewId;
    public static int blockFour = R.id.blockFour;
    public static int blockOne = R.id.blockOne;
    public static int blockThree = R.id.blockThree;
    public static int blockTwo = R.id.blockTwo;
    public static int bottomProgress = R.id.bottomProgress;
    public static int bottomSection = R.id.bottomSection;
    public static int btnNewChat = R.id.btnNewChat;
    public static int caption = R.id.caption;
    public static int caption1 = R.id.caption1;
    public static int caption2 = R.id.caption2;
    public static int caption3 = R.id.caption3;
    public static int caption4 = R.id.caption4;
    public static int caption5 = R.id.caption5;
    public static int caption6 = R.id.caption6;
    public static int caption_text = R.id.caption_text;
    public static int cardAId = R.id.cardAId;
    public static int cardBId = R.id.cardBId;
    public static int cardCId = R.id.cardCId;
    public static int cardDId = R.id.cardDId;
    public static int cardEId = R.id.cardEId;
    public static int cardFId = R.id.cardFId;
    public static int cardInclude = R.id.cardInclude;
    public static int cardOne = R.id.cardOne;
    public static int cardTwo = R.id.cardTwo;
    public static int cardViewAId = R.id.cardViewAId;
    public static int cardViewBId = R.id.cardViewBId;
    public static int cardViewCId = R.id.cardViewCId;
    public static int card_five = R.id.card_five;
    public static int card_four = R.id.card_four;
    public static int card_layout_one = R.id.card_layout_one;
    public static int card_layout_two = R.id.card_layout_two;
    public static int card_one = R.id.card_one;
    public static int card_three = R.id.card_three;
    public static int card_two = R.id.card_two;
    public static int chart = R.id.chart;
    public static int chartAction = R.id.chartAction;
    public static int chartCaption = R.id.chartCaption;
    public static int chartCard = R.id.chartCard;
    public static int chartCardLineChart = R.id.chartCardLineChart;
    public static int chartCardOne = R.id.chartCardOne;
    public static int chartCardTextView1 = R.id.chartCardTextView1;
    public static int chartCardTextView2 = R.id.chartCardTextView2;
    public static int chartCardTwo = R.id.chartCardTwo;
    public static int chartContainer = R.id.chartContainer;
    public static int chartDetailFrame = R.id.chartDetailFrame;
    public static int chartDetailLinearContainer = R.id.chartDetailLinearContainer;
    public static int chartDetailRelativeContainer = R.id.chartDetailRelativeContainer;
    public static int chartDetailText1 = R.id.chartDetailText1;
    public static int chartDetailText10 = R.id.chartDetailText10;
    public static int chartDetailText12 = R.id.chartDetailText12;
    public static int chartDetailText13 = R.id.chartDetailText13;
    public static int chartDetailText14 = R.id.chartDetailText14;
    public static int chartDetailText15 = R.id.chartDetailText15;
    public static int chartDetailText16 = R.id.chartDetailText16;
    public static int chartDetailText2 = R.id.chartDetailText2;
    public static int chartDetailText3 = R.id.chartDetailText3;
    public static int chartDetailText4 = R.id.chartDetailText4;
    public static int chartDetailText5 = R.id.chartDetailText5;
    public static int chartDetailText6 = R.id.chartDetailText6;
    public static int chartDetailText7 = R.id.chartDetailText7;
    public static int chartDetailText8 = R.id.chartDetailText8;
    public static int chartDetailText9 = R.id.chartDetailText9;
    public static int chartDivider = R.id.chartDivider;
    public static int chartFifthText = R.id.chartFifthText;
    public static int chartFive = R.id.chartFive;
    public static int chartFooter = R.id.chartFooter;
    public static int chartFour = R.id.chartFour;
    public static int chartFourthText = R.id.chartFourthText;
    public static int chartId = R.id.chartId;
    public static int chartImage = R.id.chartImage;
    public static int chartLabel = R.id.chartLabel;
    public static int chartOne = R.id.chartOne;
    public static int chartRowFive = R.id.chartRowFive;
    public static int chartRowFour = R.id.chartRowFour;
    public static int chartRowOne = R.id.chartRowOne;
    public static int chartRowThree = R.id.chartRowThree;
    public static int chartRowTwo = R.id.chartRowTwo;
    public static int chartSeventhText = R.id.chartSeventhText;
    public static int chartThree = R.id.chartThree;
    public static int chartTwo = R.id.chartTwo;
    public static int chartUnit = R.id.chartUnit;
    public static int chartValue = R.id.chartValue;
    public static int chart_content_layout = R.id.chart_content_layout;
    public static int chart_detail_card_1 = R.id.chart_detail_card_1;
    public static int chart_detail_card_2 = R.id.chart_detail_card_2;
    public static int chart_detail_details_layout = R.id.chart_detail_details_layout;
    public static int chart_detail_image = R.id.chart_detail_image;
    /**
     * chart_detail_line_chart reads R.id.chart_detail_line_chart. The field lineChart reads that
     * same entry, so both fields share one value.
     */
    public static int chart_detail_line_chart = R.id.chart_detail_line_chart;
    public static int chart_detail_recycler = R.id.chart_detail_recycler;
    public static int chart_detail_std_dev_bell = R.id.chart_detail_std_dev_bell;
    public static int chart_detail_text_eight = R.id.chart_detail_text_eight;
    public static int chart_detail_text_five = R.id.chart_detail_text_five;
    public static int chart_detail_text_four = R.id.chart_detail_text_four;
    public static int chart_detail_text_nine = R.id.chart_detail_text_nine;
    public static int chart_detail_text_one = R.id.chart_detail_text_one;
    public static int chart_detail_text_seven = R.id.chart_detail_text_seven;
    public static int chart_detail_text_six = R.id.chart_detail_text_six;
    public static int chart_detail_text_ten = R.id.chart_detail_text_ten;
    public static int chart_detail_text_three = R.id.chart_detail_text_three;
    public static int chart_detail_text_two = R.id.chart_detail_text_two;
    public static int chart_detail_title = R.id.chart_detail_title;
    public static int chartsSubtitle = R.id.chartsSubtitle;
    public static int chartsTitle = R.id.chartsTitle;
    public static int choiceOne = R.id.choiceOne;
    public static int choiceThree = R.id.choiceThree;
    public static int choiceTwo = R.id.choiceTwo;
    public static int circleProgress = R.id.circleProgress;
    public static int closeButton = R.id.closeButton;
    public static int code = R.id.code;
    public static int confirm_password = R.id.confirm_password;
    public static int constraintContainer = R.id.constraintContainer;
    public static int containerBottom = R.id.containerBottom;
    public static int containerId = R.id.containerId;
    public static int containerTop = R.id.containerTop;
    public static int contentId = R.id.contentId;
    public static int contentLayout2Id = R.id.contentLayout2Id;
    public static int contentLayoutId = R.id.contentLayoutId;
    public static int contentRoot = R.id.contentRoot;
    public static int creationDateText = R.id.creationDateText;
    public static int dashboardCardView1 = R.id.dashboardCardView1;
    public static int dashboardCardView2 = R.id.dashboardCardView2;
    public static int dashboardChartFourth = R.id.dashboardChartFourth;
    public static int dashboardChartThird = R.id.dashboardChartThird;
    public static int dashboardContainer1 = R.id.dashboardContainer1;
    public static int dashboardContainer2 = R.id.dashboardContainer2;
    public static int dashboardExpandableText = R.id.dashboardExpandableText;
    public static int dashboardFooter = R.id.dashboardFooter;
    public static int dashboardGuide = R.id.dashboardGuide;
    public static int dashboardHeader1 = R.id.dashboardHeader1;
    public static int dashboardHeader2 = R.id.dashboardHeader2;
    public static int dashboardHeader3 = R.id.dashboardHeader3;
    public static int dashboardHeader4 = R.id.dashboardHeader4;
    public static int dashboardHeaderCard1 = R.id.dashboardHeaderCard1;
    public static int dashboardHeaderCard2 = R.id.dashboardHeaderCard2;
    public static int dashboardHeaderCard3 = R.id.dashboardHeaderCard3;
    public static int dashboardHeaderCard4 = R.id.dashboardHeaderCard4;
    public static int dashboardHeaderLayout = R.id.dashboardHeaderLayout;
    public static int dashboardIconFirst = R.id.dashboardIconFirst;
    public static int dashboardIconFourth = R.id.dashboardIconFourth;
    public static int dashboardIconSecond = R.id.dashboardIconSecond;
    public static int dashboardInfoText1 = R.id.dashboardInfoText1;
    public static int dashboardInfoText2 = R.id.dashboardInfoText2;
    public static int dashboardInfoText3 = R.id.dashboardInfoText3;
    public static int dashboardInfoText4 = R.id.dashboardInfoText4;
    public static int dashboardInfoText5 = R.id.dashboardInfoText5;
    public static int dashboardInfoText6 = R.id.dashboardInfoText6;
    public static int dashboardInfoText7 = R.id.dashboardInfoText7;
    public static int dashboardLlFirst = R.id.dashboardLlFirst;
    public static int dashboardLlSecond = R.id.dashboardLlSecond;
    public static int dashboardPieChart = R.id.dashboardPieChart;
    public static int dashboardPlainView1 = R.id.dashboardPlainView1;
    public static int dashboardPlainView2 = R.id.dashboardPlainView2;
    public static int dashboardPlainView3 = R.id.dashboardPlainView3;
    public static int dashboardPlainView4 = R.id.dashboardPlainView4;
    public static int dashboardSubtitle = R.id.dashboardSubtitle;
    public static int dashboardTabLayout1 = R.id.dashboardTabLayout1;
    public static int dashboardTabLayout2 = R.id.dashboardTabLayout2;
    public static int dashboardTitle = R.id.dashboardTitle;
    public static int dashboardTitleFirst = R.id.dashboardTitleFirst;
    public static int dashboardTitleFourth = R.id.dashboardTitleFourth;
    public static int dashboardTitleInspired = R.id.dashboardTitleInspired;
    public static int dashboardTitleSecond = R.id.dashboardTitleSecond;
    public static int dashboardValue = R.id.dashboardValue;
    public static int dashboardValueEight = R.id.dashboardValueEight;
    public static int dashboardValueFirst = R.id.dashboardValueFirst;
    public static int dashboardValueFive = R.id.dashboardValueFive;
    public static int dashboardValueFour = R.id.dashboardValueFour;
    public static int dashboardValueSecond = R.id.dashboardValueSecond;
    public static int dashboardValueSeven = R.id.dashboardValueSeven;
    public static int dashboardValueSix = R.id.dashboardValueSix;
    public static int dashboardValueThird = R.id.dashboardValueThird;
    public static int dashboardValueTwo = R.id.dashboardValueTwo;
    public static int dashboardVgFirst = R.id.dashboardVgFirst;
    public static int dashboardVgFirstDivider = R.id.dashboardVgFirstDivider;
    public static int dashboardVgSecond = R.id.dashboardVgSecond;
    public static int dashboardVgSecondDivider = R.id.dashboardVgSecondDivider;
    public static int dashboardVgSecondTitle = R.id.dashboardVgSecondTitle;
    public static int dashboardVgSecondavg = R.id.dashboardVgSecondavg;
    public static int dashboardVgSecondavgFive = R.id.dashboardVgSecondavgFive;
    public static int dashboardVgSecondavgFour = R.id.dashboardVgSecondavgFour;
    public static int dashboardVgSecondavgSix = R.id.dashboardVgSecondavgSix;
    public static int dashboardVgSecondavgThree = R.id.dashboardVgSecondavgThree;
    public static int dashboardVgSecondavgTwo = R.id.dashboardVgSecondavgTwo;
    public static int dashboardVgStudentFirst = R.id.dashboardVgStudentFirst;
    public static int dashboardVgStudentFirstDivider = R.id.dashboardVgStudentFirstDivider;
    public static int dashboardVgStudentTwo = R.id.dashboardVgStudentTwo;
    public static int dashboard_chart_four = R.id.dashboard_chart_four;
    public static int dashboard_chart_one = R.id.dashboard_chart_one;
    public static int dashboard_chart_three = R.id.dashboard_chart_three;
    public static int dashboard_chart_two = R.id.dashboard_chart_two;
    public static int dashboard_gauge_one = R.id.dashboard_gauge_one;
    public static int dashboard_gauge_two = R.id.dashboard_gauge_two;
    public static int dashboard_guideline = R.id.dashboard_guideline;
    public static int dashboard_image_one = R.id.dashboard_image_one;
    public static int dashboard_image_two = R.id.dashboard_image_two;
    public static int dashboard_label_four = R.id.dashboard_label_four;
    public static int dashboard_label_one = R.id.dashboard_label_one;
    public static int dashboard_label_three = R.id.dashboard_label_three;
    public static int dashboard_label_two = R.id.dashboard_label_two;
    public static int dashboard_list = R.id.dashboard_list;
    public static int dashboard_sensor = R.id.dashboard_sensor;
    public static int dashboard_stat_five = R.id.dashboard_stat_five;
    public static int dashboard_stat_four = R.id.dashboard_stat_four;
    public static int dashboard_stat_one = R.id.dashboard_stat_one;
    public static int dashboard_stat_six = R.id.dashboard_stat_six;
    public static int dashboard_stat_three = R.id.dashboard_stat_three;
    public static int dashboard_stat_two = R.id.dashboard_stat_two;
    public static int detailChartId = R.id.detailChartId;
    public static int detailContentLayout = R.id.detailContentLayout;
    public static int detailIconAId = R.id.detailIconAId;
    public static int detailIconBId = R.id.detailIconBId;
    public static int detailItemsList = R.id.detailItemsList;
    public static int detailLabelAId = R.id.detailLabelAId;
    public static int detailLabelBId = R.id.detailLabelBId;
    public static int detailRowAId = R.id.detailRowAId;
    public static int detailRowBId = R.id.detailRowBId;
    public static int detailRowCId = R.id.detailRowCId;
    public static int detailSection = R.id.detailSection;
    public static int detailSubtitleLabel = R.id.detailSubtitleLabel;
    public static int discountLabel = R.id.discountLabel;
    public static int dividedCell = R.id.dividedCell;
    public static int dividedItem = R.id.dividedItem;
    public static int dividerAId = R.id.dividerAId;
    public static int dividerBId = R.id.dividerBId;
    public static int dividerCId = R.id.dividerCId;
    public static int dividerView = R.id.dividerView;
    public static int divider_view = R.id.divider_view;
    public static int drawer_content_frame = R.id.drawer_content_frame;
    public static int drawer_header_frame = R.id.drawer_header_frame;
    public static int drawer_loading_view = R.id.drawer_loading_view;
    public static int drawer_overlay = R.id.drawer_overlay;
    public static int eighthIcon = R.id.eighthIcon;
    public static int eleventhGuideline = R.id.eleventhGuideline;
    public static int emailInput = R.id.emailInput;
    public static int emailText = R.id.emailText;
    public static int email_address = R.id.email_address;
    public static int emptyInclude = R.id.emptyInclude;
    public static int emptyStateId = R.id.emptyStateId;
    public static int endGuideId = R.id.endGuideId;
    public static int entitySection = R.id.entitySection;
    public static int factorCardOne = R.id.factorCardOne;
    public static int factorCardThree = R.id.factorCardThree;
    public static int factorCardTwo = R.id.factorCardTwo;
    public static int faqContainer = R.id.faqContainer;
    public static int fieldFive = R.id.fieldFive;
    public static int fieldFour = R.id.fieldFour;
    public static int fieldOne = R.id.fieldOne;
    public static int fieldThree = R.id.fieldThree;
    public static int fieldTwo = R.id.fieldTwo;
    public static int fifthIcon = R.id.fifthIcon;
    public static int firstFaq = R.id.firstFaq;
    public static int firstLineChart = R.id.firstLineChart;
    public static int firstList = R.id.firstList;
    public static int firstTabs = R.id.firstTabs;
    public static int firstTitle = R.id.firstTitle;
    public static int first_name = R.id.first_name;
    public static int footerId = R.id.footerId;
    public static int footerInclude = R.id.footerInclude;
    public static int footerRow = R.id.footerRow;
    public static int footerText = R.id.footerText;
    public static int footerView = R.id.footerView;
    public static int footer_bar = R.id.footer_bar;
    public static int formBiRadioButton = R.id.formBiRadioButton;
    public static int formCardView = R.id.formCardView;
    public static int formImagesInput = R.id.formImagesInput;
    public static int formInput1 = R.id.formInput1;
    public static int formInput2 = R.id.formInput2;
    public static int formInput3 = R.id.formInput3;
    public static int formInput4 = R.id.formInput4;
    public static int formInput5 = R.id.formInput5;
    public static int formInput6 = R.id.formInput6;
    public static int formProgressBar = R.id.formProgressBar;
    public static int formSubtitleText = R.id.formSubtitleText;
    public static int formTextView = R.id.formTextView;
    public static int formTitleLabel = R.id.formTitleLabel;
    public static int formTitleText = R.id.formTitleText;
    public static int formUpload1 = R.id.formUpload1;
    public static int formUpload2 = R.id.formUpload2;
    public static int fourthFaq = R.id.fourthFaq;
    public static int fourthGuideline = R.id.fourthGuideline;
    public static int fourthIcon = R.id.fourthIcon;
    public static int gridFooterInclude = R.id.gridFooterInclude;
    public static int gridTitleLabel = R.id.gridTitleLabel;
    public static int headerId = R.id.headerId;
    public static int headerSection = R.id.headerSection;
    public static int headerTitle = R.id.headerTitle;
    public static int icon_one = R.id.icon_one;
    public static int icon_three = R.id.icon_three;
    public static int icon_two = R.id.icon_two;
    public static int image_one = R.id.image_one;
    public static int image_three = R.id.image_three;
    public static int image_two = R.id.image_two;
    public static int includedBar = R.id.includedBar;
    public static int includedStats = R.id.includedStats;
    public static int inputField = R.id.inputField;
    public static int itemList = R.id.itemList;
    public static int itemsContainer = R.id.itemsContainer;
    public static int itemsList = R.id.itemsList;
    public static int labelAId = R.id.labelAId;
    public static int labelBId = R.id.labelBId;
    public static int labelCId = R.id.labelCId;
    public static int labelDId = R.id.labelDId;
    public static int labelEId = R.id.labelEId;
    public static int labelFId = R.id.labelFId;
    public static int label_one = R.id.label_one;
    public static int label_three = R.id.label_three;
    public static int label_two = R.id.label_two;
    public static int last_name = R.id.last_name;
    public static int leftContainer = R.id.leftContainer;
    public static int leftPanelId = R.id.leftPanelId;
    public static int legendText = R.id.legendText;
    public static int listContainer = R.id.listContainer;
    public static int listInclude = R.id.listInclude;
    public static int loadingActionButton = R.id.loadingActionButton;
    public static int loadingButton = R.id.loadingButton;
    public static int loadingListButton = R.id.loadingListButton;
    public static int loadingListDivider = R.id.loadingListDivider;
    public static int loadingListIcon = R.id.loadingListIcon;
    public static int loadingListImage = R.id.loadingListImage;
    public static int loadingListLinearContainer = R.id.loadingListLinearContainer;
    public static int loadingListText = R.id.loadingListText;
    public static int loadingListText1 = R.id.loadingListText1;
    public static int loadingListText10 = R.id.loadingListText10;
    public static int loadingListText11 = R.id.loadingListText11;
    public static int loadingListText12 = R.id.loadingListText12;
    public static int loadingListText13 = R.id.loadingListText13;
    public static int loadingListText2 = R.id.loadingListText2;
    public static int loadingListText3 = R.id.loadingListText3;
    public static int loadingListText4 = R.id.loadingListText4;
    public static int loadingListText5 = R.id.loadingListText5;
    public static int loadingListText6 = R.id.loadingListText6;
    public static int loadingListText7 = R.id.loadingListText7;
    public static int loadingListText8 = R.id.loadingListText8;
    public static int loadingListText9 = R.id.loadingListText9;
    public static int loadingListTextOne = R.id.loadingListTextOne;
    public static int loadingListTextTwo = R.id.loadingListTextTwo;
    public static int loadingListVgFirst = R.id.loadingListVgFirst;
    public static int loadingListVgSecond = R.id.loadingListVgSecond;
    public static int loadingListVgThird = R.id.loadingListVgThird;
    public static int loadingListVgTwo = R.id.loadingListVgTwo;
    public static int loadingListVgchild = R.id.loadingListVgchild;
    public static int loadingProgress = R.id.loadingProgress;
    public static int loadingView = R.id.loadingView;
    public static int loadingViewId = R.id.loadingViewId;
    public static int loading_view = R.id.loading_view;
    public static int logoImage = R.id.logoImage;
    public static int messageId = R.id.messageId;
    public static int messageInput = R.id.messageInput;
    public static int messagesList = R.id.messagesList;
    public static int metaPanel = R.id.metaPanel;
    public static int nameInput = R.id.nameInput;
    public static int nameLabel = R.id.nameLabel;
    public static int ninthGuideline = R.id.ninthGuideline;
    public static int notesInput = R.id.notesInput;
    public static int notesLabel = R.id.notesLabel;
    public static int password = R.id.password;
    public static int pdfDetail = R.id.pdfDetail;
    public static int pdfFooter = R.id.pdfFooter;
    public static int pdfProgress = R.id.pdfProgress;
    public static int pdfSubtitle = R.id.pdfSubtitle;
    public static int pdfTitle = R.id.pdfTitle;
    public static int percentText = R.id.percentText;
    public static int phone = R.id.phone;
    /**
     * phoneInput reads R.id.phoneInput. Do not confuse it with phone_input, which reads
     * R.id.input_prize, or with phone and phoneText, which read their own entries.
     */
    public static int phoneInput = R.id.phoneInput;
    public static int phoneText = R.id.phoneText;
    public static int polarFirstText = R.id.polarFirstText;
    public static int polarSecondText = R.id.polarSecondText;
    public static int polarThirdText = R.id.polarThirdText;
    public static int priceLabel = R.id.priceLabel;
    public static int primaryButtonId = R.id.primaryButtonId;
    public static int primaryChart = R.id.primaryChart;
    public static int primary_text = R.id.primary_text;
    public static int profileImage = R.id.profileImage;
    public static int progressCard = R.id.progressCard;
    public static int progressLayout = R.id.progressLayout;
    public static int progressOne = R.id.progressOne;
    public static int progressSubtitleText = R.id.progressSubtitleText;
    public static int progressThree = R.id.progressThree;
    public static int progressTitleText = R.id.progressTitleText;
    public static int progressTwo = R.id.progressTwo;
    public static int progress_container = R.id.progress_container;
    public static int progress_ring = R.id.progress_ring;
    public static int progress_unit_text = R.id.progress_unit_text;
    public static int progress_value_text = R.id.progress_value_text;
    public static int rangeCircle = R.id.rangeCircle;
    public static int ratingText = R.id.ratingText;
    public static int recyclerChats = R.id.recyclerChats;
    public static int reportValueText = R.id.reportValueText;
    public static int rightContainer = R.id.rightContainer;
    public static int rightPanelId = R.id.rightPanelId;
    public static int roundAvatar = R.id.roundAvatar;
    public static int rowAId = R.id.rowAId;
    public static int rowBId = R.id.rowBId;
    public static int rowDId = R.id.rowDId;
    public static int rowEId = R.id.rowEId;
    public static int rowEight = R.id.rowEight;
    public static int rowEleven = R.id.rowEleven;
    public static int rowFId = R.id.rowFId;
    public static int rowFifteen = R.id.rowFifteen;
    public static int rowFive = R.id.rowFive;
    public static int rowFour = R.id.rowFour;
    public static int rowFourteen = R.id.rowFourteen;
    public static int rowGId = R.id.rowGId;
    public static int rowNine = R.id.rowNine;
    public static int rowOne = R.id.rowOne;
    public static int rowSeven = R.id.rowSeven;
    public static int rowSix = R.id.rowSix;
    public static int rowTen = R.id.rowTen;
    public static int rowThirteen = R.id.rowThirteen;
    public static int rowThree = R.id.rowThree;
    public static int rowTwelve = R.id.rowTwelve;
    public static int rowTwo = R.id.rowTwo;
    public static int scroll_view = R.id.scroll_view;
    public static int secondChart = R.id.secondChart;
    public static int secondFaq = R.id.secondFaq;
    public static int secondLayout = R.id.secondLayout;
    public static int secondLineChart = R.id.secondLineChart;
    public static int secondList = R.id.secondList;
    public static int secondSectionBellCard = R.id.secondSectionBellCard;
    public static int secondSectionLayout = R.id.secondSectionLayout;
    public static int secondSectionProgressCard = R.id.secondSectionProgressCard;
    public static int secondSectionSummaryCard = R.id.secondSectionSummaryCard;
    public static int secondSectionTitle = R.id.secondSectionTitle;
    public static int secondTabs = R.id.secondTabs;
    public static int secondTitle = R.id.secondTitle;
    public static int secondaryButtonId = R.id.secondaryButtonId;
    public static int secondaryChart = R.id.secondaryChart;
    public static int secondary_text = R.id.secondary_text;
    public static int section = R.id.section;
    public static int sectionA = R.id.sectionA;
    public static int sectionAId = R.id.sectionAId;
    public static int sectionB = R.id.sectionB;
    public static int sectionBId = R.id.sectionBId;
    public static int sectionC = R.id.sectionC;
    public static int sectionCId = R.id.sectionCId;
    public static int sectionD = R.id.sectionD;
    public static int sectionE = R.id.sectionE;
    public static int section_five = R.id.section_five;
    public static int section_four = R.id.section_four;
    public static int section_one = R.id.section_one;
    public static int section_six = R.id.section_six;
    public static int section_three = R.id.section_three;
    public static int section_two = R.id.section_two;
    public static int seekBar = R.id.seekBar;
    public static int seventhIcon = R.id.seventhIcon;
    public static int shippingLabel = R.id.shippingLabel;
    public static int sixthIcon = R.id.sixthIcon;
    public static int spacerView = R.id.spacerView;
    public static int spinner = R.id.spinner;
    public static int startGuideId = R.id.startGuideId;
    public static int statLabel1 = R.id.statLabel1;
    public static int statLabel10 = R.id.statLabel10;
    public static int statLabel11 = R.id.statLabel11;
    public static int statLabel12 = R.id.statLabel12;
    public static int statLabel13 = R.id.statLabel13;
    public static int statLabel14 = R.id.statLabel14;
    public static int statLabel15 = R.id.statLabel15;
    public static int statLabel16 = R.id.statLabel16;
    public static int statLabel17 = R.id.statLabel17;
    public static int statLabel18 = R.id.statLabel18;
    public static int statLabel19 = R.id.statLabel19;
    public static int statLabel2 = R.id.statLabel2;
    public static int statLabel20 = R.id.statLabel20;
    public static int statLabel3 = R.id.statLabel3;
    public static int statLabel4 = R.id.statLabel4;
    public static int statLabel5 = R.id.statLabel5;
    public static int statLabel6 = R.id.statLabel6;
    public static int statLabel7 = R.id.statLabel7;
    public static int statLabel8 = R.id.statLabel8;
    public static int statLabel9 = R.id.statLabel9;
    public static int statRowId = R.id.statRowId;
    public static int statsCellFive = R.id.statsCellFive;
    public static int statsCellFour = R.id.statsCellFour;
    public static int statsCellOne = R.id.statsCellOne;
    public static int statsCellTwo = R.id.statsCellTwo;
    public static int statsChart = R.id.statsChart;
    public static int statsLayout = R.id.statsLayout;
    public static int statusLabel = R.id.statusLabel;
    public static int std360View = R.id.std360View;
    public static int submitButton = R.id.submitButton;
    public static int submit_button = R.id.submit_button;
    public static int summaryCard = R.id.summaryCard;
    public static int summaryInclude = R.id.summaryInclude;
    public static int summaryLabel = R.id.summaryLabel;
    public static int tableLayout = R.id.tableLayout;
    public static int tagInput = R.id.tagInput;
    public static int tagsLayout = R.id.tagsLayout;
    public static int tagsList = R.id.tagsList;
    public static int taxLabel = R.id.taxLabel;
    public static int tenthGuideline = R.id.tenthGuideline;
    public static int tertiary_text = R.id.tertiary_text;
    public static int text1 = R.id.text1;
    public static int text2 = R.id.text2;
    public static int text3 = R.id.text3;
    public static int text4 = R.id.text4;
    public static int textEight = R.id.textEight;
    public static int textEleven = R.id.textEleven;
    public static int textFifteen = R.id.textFifteen;
    public static int textFive = R.id.textFive;
    public static int textFour = R.id.textFour;
    public static int textFourteen = R.id.textFourteen;
    public static int textLabelGId = R.id.textLabelGId;
    public static int textNine = R.id.textNine;
    public static int textOne = R.id.textOne;
    public static int textSeven = R.id.textSeven;
    public static int textSix = R.id.textSix;
    public static int textTen = R.id.textTen;
    public static int textThirteen = R.id.textThirteen;
    public static int textThree = R.id.textThree;
    public static int textTwelve = R.id.textTwelve;
    public static int textTwo = R.id.textTwo;
    public static int text_one = R.id.text_one;
    public static int text_three = R.id.text_three;
    public static int text_two = R.id.text_two;
    public static int texture_view = R.id.texture_view;
    public static int thirdFaq = R.id.thirdFaq;
    public static int thirdGuideline = R.id.thirdGuideline;
    public static int thirdIcon = R.id.thirdIcon;
    public static int thirdSectionBellCard = R.id.thirdSectionBellCard;
    public static int thirdSectionLayout = R.id.thirdSectionLayout;
    public static int thirdSectionProgressCard = R.id.thirdSectionProgressCard;
    public static int thirdSectionSummaryCard = R.id.thirdSectionSummaryCard;
    public static int thirdSectionTitle = R.id.thirdSectionTitle;
    public static int titleId = R.id.titleId;
    public static int titleTextId = R.id.titleTextId;
    public static int toolbar_section = R.id.toolbar_section;
    public static int topImage = R.id.topImage;
    public static int topSection = R.id.topSection;
    public static int totalLabel = R.id.totalLabel;
    public static int txtNewMessages = R.id.txtNewMessages;
    public static int unit = R.id.unit;
    public static int uploadView = R.id.uploadView;
    public static int value = R.id.value;
    public static int valueAId = R.id.valueAId;
    public static int valueBId = R.id.valueBId;
    public static int valueCId = R.id.valueCId;
    public static int valueFiveText = R.id.valueFiveText;
    public static int valueLabel = R.id.valueLabel;
    public static int valueOneText = R.id.valueOneText;
    public static int valueSixText = R.id.valueSixText;
    public static int valueTwoText = R.id.valueTwoText;
    public static int web_content_layout = R.id.web_content_layout;
    public static int scoreSeekBar = R.id.scoreSeekBar;
    public static int targetValueText = R.id.targetValueText;
    public static int actualValueText = R.id.actualValueText;
    public static int scoreLabel1 = R.id.scoreLabel1;
    public static int scoreLabel2 = R.id.scoreLabel2;
    public static int scoreLabel3 = R.id.scoreLabel3;
    public static int scoreLabel4 = R.id.scoreLabel4;
    public static int scoreLabel5 = R.id.scoreLabel5;
    public static int scoreMarker1 = R.id.scoreMarker1;
    public static int scoreMarker2 = R.id.scoreMarker2;
    public static int scoreMarker3 = R.id.scoreMarker3;
    public static int scoreMarker4 = R.id.scoreMarker4;
    public static int scoreMarker5 = R.id.scoreMarker5;
    public static int regionBand1 = R.id.regionBand1;
    public static int regionBand2 = R.id.regionBand2;
    public static int regionBand3 = R.id.regionBand3;
    public static int regionBand4 = R.id.regionBand4;
    public static int regionBand5 = R.id.regionBand5;
    public static int regionGuideline1 = R.id.regionGuideline1;
    public static int regionGuideline2 = R.id.regionGuideline2;
    public static int regionGuideline3 = R.id.regionGuideline3;
    public static int regionGuideline4 = R.id.regionGuideline4;
    public static int regionGuideline5 = R.id.regionGuideline5;
    public static int regionName = R.id.regionName;
    public static int regionColor = R.id.regionColor;
    public static int captionText1 = R.id.captionText1;
    public static int captionText2 = R.id.captionText2;
    public static int captionText3 = R.id.captionText3;
    public static int captionText4 = R.id.captionText4;
    public static int proTitle = R.id.proTitle;
    public static int proDescription = R.id.proDescription;
    public static int proStatus = R.id.proStatus;
    public static int proImage = R.id.proImage;
    public static int birthDateText = R.id.birthDateText;
    public static int genderText = R.id.genderText;
    public static int measureDateText = R.id.measureDateText;
    public static int singleNameText = R.id.singleNameText;
    public static int locationPhoneText = R.id.locationPhoneText;
    public static int signatureNameText = R.id.signatureNameText;
    public static int signatureTitleText = R.id.signatureTitleText;
    public static int signatureImage = R.id.signatureImage;
    public static int rvChallenges = R.id.rvChallenges;
    public static int tvWelcome = R.id.tvWelcome;
    public static int btnAdd = R.id.btnAdd;
    public static int row_check = R.id.row_check;
    public static int joinButton = R.id.joinButton;
    public static int declineButton = R.id.declineButton;
    public static int period_30d = R.id.period_30d;
    public static int period_90d = R.id.period_90d;
    public static int period_180d = R.id.period_180d;
    public static int period_360d = R.id.period_360d;
    public static int period_last_year = R.id.period_last_year;
    public static int window_4_weeks = R.id.window_4_weeks;
    public static int window_8_weeks = R.id.window_8_weeks;
    public static int start_date_text = R.id.start_date_text;
    public static int entry_rank = R.id.entry_rank;
    public static int entry_name = R.id.entry_name;
    public static int entry_value = R.id.entry_value;
    public static int entry_diff_change = R.id.entry_diff_change;
    public static int entry_diff_chart = R.id.entry_diff_chart;
    public static int entry_diff_background = R.id.entry_diff_background;
    public static int entry_check = R.id.entry_check;
    public static int entry_indicator = R.id.entry_indicator;
    public static int edit = R.id.edit;
    public static int details = R.id.details;
    public static int delete = R.id.delete;
    public static int duplicate = R.id.duplicate;
    public static int archive = R.id.archive;
    public static int info_page = R.id.info_page;
    public static int list_page = R.id.list_page;
    public static int etVerificationCode = R.id.etVerificationCode;
    public static int etNewPassword = R.id.etNewPassword;
    public static int etDialogInput = R.id.etDialogInput;
    public static int rangeView = R.id.rangeView;
    public static int rangeLabel = R.id.rangeLabel;
    public static int bioAgeText = R.id.bioAgeText;
    public static int pdfButton = R.id.pdfButton;
    public static int eighthGuideline = R.id.eighthGuideline;
    public static int fifthCard = R.id.fifthCard;
    public static int fifthGuideline = R.id.fifthGuideline;
    public static int firstGuideline = R.id.firstGuideline;
    public static int firstImageView = R.id.firstImageView;
    public static int firstProgressView = R.id.firstProgressView;
    public static int firstSectionBellCard = R.id.firstSectionBellCard;
    public static int firstSectionLayout = R.id.firstSectionLayout;
    public static int firstSectionProgressCard = R.id.firstSectionProgressCard;
    public static int firstSectionProgressView = R.id.firstSectionProgressView;
    public static int firstSectionSummaryCard = R.id.firstSectionSummaryCard;
    public static int firstSectionTitle = R.id.firstSectionTitle;
    public static int fourthCard = R.id.fourthCard;
    public static int fourthImageView = R.id.fourthImageView;
    public static int healthCard = R.id.healthCard;
    public static int linearLayout = R.id.linearLayout;
    public static int pageCard = R.id.pageCard;
    public static int secondGuideline = R.id.secondGuideline;
    public static int secondImageView = R.id.secondImageView;
    public static int secondProgressView = R.id.secondProgressView;
    public static int secondSectionProgressView = R.id.secondSectionProgressView;
    public static int sectionFive = R.id.sectionFive;
    public static int sectionFour = R.id.sectionFour;
    /**
     * sectionOne reads R.id.sectionOne. The two-letter field Kh reads the same entry, so both
     * fields hold the same value.
     */
    public static int sectionOne = R.id.sectionOne;
    public static int sectionThree = R.id.sectionThree;
    public static int sectionTwo = R.id.sectionTwo;
    public static int seventhGuideline = R.id.seventhGuideline;
    public static int sixthGuideline = R.id.sixthGuideline;
    public static int thirdCard = R.id.thirdCard;
    public static int thirdImageView = R.id.thirdImageView;
    public static int thirdProgressView = R.id.thirdProgressView;
    public static int thirdSectionProgressView = R.id.thirdSectionProgressView;
    public static int titleView = R.id.titleView;
    public static int userDataCard = R.id.userDataCard;
    public static int helpLabel = R.id.helpLabel;
    public static int leftArrow = R.id.leftArrow;
    public static int rightArrow = R.id.rightArrow;
    public static int startLabel = R.id.startLabel;
    public static int endLabel = R.id.endLabel;
    public static int subLabel = R.id.subLabel;
    public static int vHelp = R.id.vHelp;
    public static int sectionBinding = R.id.sectionBinding;
    public static int imageTwo = R.id.imageTwo;
    public static int imageSix = R.id.imageSix;
    public static int imageSeven = R.id.imageSeven;
    public static int layoutOne = R.id.layoutOne;
    public static int imCardio = R.id.imCardio;
    public static int imFat = R.id.imFat;
    public static int imLean = R.id.imLean;
    public static int imVisceral = R.id.imVisceral;
    public static int imHR = R.id.imHR;
    public static int selector = R.id.selector;
    public static int vTime = R.id.vTime;
    public static int vOptimal = R.id.vOptimal;
    public static int tvTitle = R.id.tvTitle;
    public static int leftColors = R.id.leftColors;
    public static int rightColors = R.id.rightColors;
    public static int leftSlider = R.id.leftSlider;
    public static int rightSlider = R.id.rightSlider;
    public static int sortDirectionText = R.id.sortDirectionText;
    public static int centerText = R.id.centerText;
    public static int firstValue = R.id.firstValue;
    public static int secondValue = R.id.secondValue;
    public static int thirdValue = R.id.thirdValue;
    public static int colorIndicator = R.id.colorIndicator;
    /**
     * Unlike the fields around it, TEAM_OVERVIEW_TITLE reads R.string rather than R.id. Its value
     * therefore names a string resource, not a view.
     */
    public static int TEAM_OVERVIEW_TITLE = R.string.TEAM_OVERVIEW_TITLE;
    public static int item_image = R.id.item_image;
    public static int searchResultText = R.id.searchResultText;
    public static int resultList = R.id.resultList;
    public static int premiumBadge = R.id.premiumBadge;
    public static int badge = R.id.badge;
    public static int mapView = R.id.mapView;
    public static int locationList = R.id.locationList;
    public static int selectedName = R.id.selectedName;
    public static int appointmentLocation = R.id.appointmentLocation;
    public static int appointmentAddress = R.id.appointmentAddress;
    public static int appointmentBook = R.id.appointmentBook;
    public static int passwordInput = R.id.passwordInput;
    public static int pdfView = R.id.pdfView;
    /**
     * action_share, MENU_SHARE and share each read their own R.id entry. They are three distinct
     * values even though all three names mention sharing.
     */
    public static int action_share = R.id.action_share;
    /**
     * The pdfSummary fields use camelCase names but read snake_case entries, for example
     * pdfSummaryTitle reads R.id.pdf_summary_title. When searching layouts, use the snake_case
     * form.
     */
    public static int pdfSummaryTitle = R.id.pdf_summary_title;
    public static int pdfSummaryDates = R.id.pdf_summary_dates;
    public static int pdfSummaryRows = R.id.pdf_summary_rows;
    public static int factorCardTitle = R.id.factor_card_title;
    public static int factorCardIcon = R.id.factor_card_icon;
    public static int factorCardValue = R.id.factor_card_value;
    public static int factorCardGrade = R.id.factor_card_grade;
    public static int factorCardDate = R.id.factor_card_date;
    /**
     * factorCard97, factorCard90, factorCard83 and factorCard73 take their digits from the R.id
     * entries factor_card_97, factor_card_90, factor_card_83 and factor_card_73. The digits are
     * part of the entry names and are not values this class uses.
     */
    public static int factorCard97 = R.id.factor_card_97;
    public static int factorCard90 = R.id.factor_card_90;
    public static int factorCard83 = R.id.factor_card_83;
    public static int factorCard73 = R.id.factor_card_73;
    /**
     * factorCardDateA and factorCardDateB read factor_card_date_a and factor_card_date_b.
     * factorCardDate reads a third entry, factor_card_date, so the three date fields are distinct.
     */
    public static int factorCardDateA = R.id.factor_card_date_a;
    public static int factorCardDateB = R.id.factor_card_date_b;
    public static int tvName = R.id.tvName;
    public static int tvDescription = R.id.tvDescription;
    public static int emptyCardName = R.id.emptyCardName;
    public static int textName = R.id.textName;
    public static int textDescription = R.id.textDescription;
    public static int labResultName = R.id.labResultName;
    public static int labResultValue = R.id.labResultValue;
    public static int labResultUnit = R.id.labResultUnit;
    public static int labResultRanges = R.id.labResultRanges;
    public static int labResultDate = R.id.labResultDate;
    public static int labResultRangeCircle = R.id.labResultRangeCircle;
    public static int testValueName = R.id.testValueName;
    public static int testValueInput = R.id.testValueInput;
    public static int testValueUnit = R.id.testValueUnit;
    public static int testValueRemove = R.id.testValueRemove;
    public static int nameView = R.id.nameView;
    public static int summaryView = R.id.summaryView;
    public static int periodLabelView = R.id.periodLabelView;
    public static int bar = R.id.bar;
    public static int vTargetContent = R.id.vTargetContent;
    public static int factorName = R.id.factorName;
    public static int factorSeekBar = R.id.factorSeekBar;
    public static int tickLabel1 = R.id.tickLabel1;
    public static int tickLabel2 = R.id.tickLabel2;
    public static int tickLabel3 = R.id.tickLabel3;
    public static int tickLabel4 = R.id.tickLabel4;
    public static int tickLabel5 = R.id.tickLabel5;
    public static int tv_fat_loss = R.id.tv_fat_loss;
    public static int tv_tdee = R.id.tv_tdee;
    public static int tv_lean_gain = R.id.tv_lean_gain;
    public static int tv_title = R.id.tv_title;
    public static int tv_subtitle = R.id.tv_subtitle;
    public static int vRHRSlider = R.id.vRHRSlider;
    public static int locationName = R.id.locationName;
    public static int clientName = R.id.clientName;
    public static int physicianName = R.id.physicianName;
    public static int npi = R.id.npi;
    public static int license = R.id.license;
    public static int productList = R.id.productList;
    public static int paymentOptionText = R.id.paymentOptionText;
    public static int addAddressButton = R.id.addAddressButton;
    public static int payButton = R.id.payButton;
    public static int helpMenuItem = R.id.helpMenuItem;
    public static int wrapperButton = R.id.wrapperButton;
    public static int almiGraph = R.id.almiGraph;
    public static int tScoreGraph = R.id.tScoreGraph;
    public static int agRatioGraph = R.id.agRatioGraph;
    public static int fmiGraph = R.id.fmiGraph;
    public static int bodyScoreGraph = R.id.bodyScoreGraph;
    public static int visceralGraph = R.id.visceralGraph;
    public static int vTotal = R.id.vTotal;
    public static int vLean = R.id.vLean;
    public static int vFatPct = R.id.vFatPct;
    public static int vFat = R.id.vFat;
    public static int partLabel = R.id.partLabel;
    public static int mbrBar = R.id.mbrBar;
    public static int tick15 = R.id.tick15;
    public static int tick25 = R.id.tick25;
    public static int tick35 = R.id.tick35;
    public static int tick45 = R.id.tick45;
    public static int startRange = R.id.startRange;
    public static int endRange = R.id.endRange;
    public static int legend = R.id.legend;
    public static int slidingPanel = R.id.slidingPanel;
    public static int Bi = R.id.Bi;
    public static int Wm = R.id.Wm;
    public static int all_time_chart = R.id.all_time_chart;
    public static int bottomLayout = R.id.bottomLayout;
    public static int cardFooter = R.id.cardFooter;
    public static int cardLeft = R.id.cardLeft;
    public static int cardPrimary = R.id.cardPrimary;
    public static int cardRight = R.id.cardRight;
    public static int cardSecondary = R.id.cardSecondary;
    public static int cardTabs = R.id.cardTabs;
    public static int cardThree = R.id.cardThree;
    public static int chartCaptionText = R.id.chartCaptionText;
    public static int chartLabelText = R.id.chartLabelText;
    public static int chartMonth = R.id.chartMonth;
    public static int chartSection = R.id.chartSection;
    public static int chartSubtitleText = R.id.chartSubtitleText;
    public static int chartTitleText = R.id.chartTitleText;
    public static int chartValueText = R.id.chartValueText;
    public static int chartWeek = R.id.chartWeek;
    public static int chart_card = R.id.chart_card;
    public static int chart_container = R.id.chart_container;
    public static int chart_tabs = R.id.chart_tabs;
    public static int daily_chart = R.id.daily_chart;
    /**
     * The fields l1, jn, rn, hk, B2 and C4 read R.id entries whose names start with bc_ and do not
     * match the field names. l1 reads bc_line_chart, jn reads bc_region_tabs, rn reads
     * bc_side_tabs, hk reads bc_section_title, B2 reads bc_section_description and C4 reads
     * bc_more_button.
     */
    public static int l1 = R.id.bc_line_chart;
    public static int jn = R.id.bc_region_tabs;
    public static int rn = R.id.bc_side_tabs;
    /**
     * Vj reads R.id.history_chart, the same entry as the field history_chart further down. Both
     * hold one value.
     */
    public static int Vj = R.id.history_chart;
    public static int hk = R.id.bc_section_title;
    public static int B2 = R.id.bc_section_description;
    public static int C4 = R.id.bc_more_button;
    /**
     * Dn reads R.id.dashboardScroll. It holds the same value as the field dashboardScroll.
     */
    public static int Dn = R.id.dashboardScroll;
    /**
     * Nn, Hh and Jk read dashboardPanelFirst, dashboardPanelSecond and dashboardPanelThird. They
     * share values with the fields of those names further down.
     */
    public static int Nn = R.id.dashboardPanelFirst;
    public static int Hh = R.id.dashboardPanelSecond;
    public static int Jk = R.id.dashboardPanelThird;
    /**
     * Fn, On, Ih, Kk, Eh and Jj read historyVgchild, historyVgFirst, historyVgTwo1, historyVgfive,
     * historyVgFifth and historyVgThree1. Each shares its value with the full-named history field
     * of the same entry.
     */
    public static int Fn = R.id.historyVgchild;
    public static int On = R.id.historyVgFirst;
    public static int Ih = R.id.historyVgTwo1;
    public static int Kk = R.id.historyVgfive;
    public static int Eh = R.id.historyVgFifth;
    public static int Jj = R.id.historyVgThree1;
    /**
     * In reads R.id.scrollDetails and wh reads R.id.scrollMain. Each matches the value of the
     * field with that full name.
     */
    public static int In = R.id.scrollDetails;
    public static int wh = R.id.scrollMain;
    /**
     * hn reads R.id.tabItem1 and po reads R.id.tabItem2. They share values with the fields
     * tabItem1 and tabItem2.
     */
    public static int hn = R.id.tabItem1;
    public static int po = R.id.tabItem2;
    /**
     * Kh reads R.id.sectionOne, the same entry as the field sectionOne.
     */
    public static int Kh = R.id.sectionOne;
    public static int detail_card = R.id.detail_card;
    /**
     * history_chart holds the same value as Vj, because both read R.id.history_chart.
     */
    public static int history_chart = R.id.history_chart;
    public static int summary_card = R.id.summary_card;
    public static int dashboardChartCard = R.id.dashboardChartCard;
    public static int dashboardCircleProgress = R.id.dashboardCircleProgress;
    public static int dashboardHeaderCard = R.id.dashboardHeaderCard;
    public static int dashboardHeaderImage = R.id.dashboardHeaderImage;
    public static int dashboardHistoryChart = R.id.dashboardHistoryChart;
    public static int dashboardLayoutFirst = R.id.dashboardLayoutFirst;
    public static int dashboardLayoutSecond = R.id.dashboardLayoutSecond;
    public static int dashboardLayoutThird = R.id.dashboardLayoutThird;
    public static int dashboardPager = R.id.dashboardPager;
    /**
     * dashboardPanelFirst, dashboardPanelSecond and dashboardPanelThird share their values with
     * Nn, Hh and Jk in that order.
     */
    public static int dashboardPanelFirst = R.id.dashboardPanelFirst;
    public static int dashboardPanelSecond = R.id.dashboardPanelSecond;
    public static int dashboardPanelThird = R.id.dashboardPanelThird;
    /**
     * dashboardScroll shares its value with Dn, because both read R.id.dashboardScroll.
     */
    public static int dashboardScroll = R.id.dashboardScroll;
    public static int dashboardTabs = R.id.dashboardTabs;
    public static int dashboardTextFirst = R.id.dashboardTextFirst;
    public static int dashboardTextFourth = R.id.dashboardTextFourth;
    public static int dashboardTextSecond = R.id.dashboardTextSecond;
    public static int dashboardTextThird = R.id.dashboardTextThird;
    public static int fo = R.id.fo;
    public static int footerCard = R.id.footerCard;
    public static int historyCardFirst = R.id.historyCardFirst;
    public static int historyIcon = R.id.historyIcon;
    public static int historyPager = R.id.historyPager;
    public static int historySubtitleText = R.id.historySubtitleText;
    public static int historyTextFirst = R.id.historyTextFirst;
    public static int historyTextFour = R.id.historyTextFour;
    public static int historyTextSecond = R.id.historyTextSecond;
    public static int historyTextThree = R.id.historyTextThree;
    public static int historyTitleText = R.id.historyTitleText;
    /**
     * historyVgFifth shares its value with Eh. historyVgFifth and historyVgfive differ only in
     * spelling, yet they read separate R.id entries.
     */
    public static int historyVgFifth = R.id.historyVgFifth;
    /**
     * historyVgFirst shares its value with On, because both read R.id.historyVgFirst.
     */
    public static int historyVgFirst = R.id.historyVgFirst;
    public static int historyVgFour = R.id.historyVgFour;
    public static int historyVgSeven = R.id.historyVgSeven;
    public static int historyVgThree = R.id.historyVgThree;
    /**
     * historyVgThree1 shares its value with Jj. historyVgThree reads a different entry.
     */
    public static int historyVgThree1 = R.id.historyVgThree1;
    /**
     * historyVgTow and historyVgTwo are spelled differently and read separate R.id entries.
     * historyVgTwo1, historyVgTwo2 and historyVgTwo3 are separate entries too.
     */
    public static int historyVgTow = R.id.historyVgTow;
    public static int historyVgTwo = R.id.historyVgTwo;
    /**
     * historyVgTwo1 shares its value with Ih, because both read R.id.historyVgTwo1.
     */
    public static int historyVgTwo1 = R.id.historyVgTwo1;
    public static int historyVgTwo2 = R.id.historyVgTwo2;
    public static int historyVgTwo3 = R.id.historyVgTwo3;
    /**
     * historyVgchild shares its value with Fn, and historyVgfive shares its value with Kk.
     */
    public static int historyVgchild = R.id.historyVgchild;
    public static int historyVgfive = R.id.historyVgfive;
    public static int history_content = R.id.history_content;
    public static int history_date_text = R.id.history_date_text;
    public static int history_divider = R.id.history_divider;
    public static int history_icon_image = R.id.history_icon_image;
    public static int history_label_text = R.id.history_label_text;
    public static int history_note_text = R.id.history_note_text;
    public static int history_unit_text = R.id.history_unit_text;
    public static int history_value_text = R.id.history_value_text;
    public static int hourly_chart = R.id.hourly_chart;
    public static int i0 = R.id.i0;
    public static int imageIcon = R.id.imageIcon;
    public static int includedChart = R.id.includedChart;
    public static int left_column = R.id.left_column;
    public static int listHeader = R.id.listHeader;
    public static int monthly_chart = R.id.monthly_chart;
    public static int pagerTitle = R.id.pagerTitle;
    public static int right_column = R.id.right_column;
    /**
     * scrollDetails shares its value with In, and scrollMain shares its value with wh.
     */
    public static int scrollDetails = R.id.scrollDetails;
    public static int scrollImageView = R.id.scrollImageView;
    public static int scrollMain = R.id.scrollMain;
    public static int scrollSubtitleText = R.id.scrollSubtitleText;
    public static int scrollTitleText = R.id.scrollTitleText;
    public static int separatorTop = R.id.separatorTop;
    public static int spinnerOne = R.id.spinnerOne;
    public static int spinnerThree = R.id.spinnerThree;
    public static int spinnerTwo = R.id.spinnerTwo;
    public static int stat1 = R.id.stat1;
    public static int stat2 = R.id.stat2;
    public static int stat3 = R.id.stat3;
    public static int stat4 = R.id.stat4;
    public static int stat5 = R.id.stat5;
    public static int stat6 = R.id.stat6;
    public static int stat7 = R.id.stat7;
    public static int stat8 = R.id.stat8;
    public static int statsSection = R.id.statsSection;
    public static int summary_progress = R.id.summary_progress;
    public static int summary_title = R.id.summary_title;
    public static int summary_value = R.id.summary_value;
    /**
     * tabItem1 shares its value with hn, and tabItem2 shares its value with po.
     */
    public static int tabItem1 = R.id.tabItem1;
    public static int tabItem2 = R.id.tabItem2;
    public static int text_eight = R.id.text_eight;
    public static int text_eleven = R.id.text_eleven;
    public static int text_five = R.id.text_five;
    public static int text_four = R.id.text_four;
    public static int text_fourteen = R.id.text_fourteen;
    public static int text_nine = R.id.text_nine;
    public static int text_seven = R.id.text_seven;
    public static int text_six = R.id.text_six;
    public static int text_ten = R.id.text_ten;
    public static int text_thirteen = R.id.text_thirteen;
    public static int text_twelve = R.id.text_twelve;
    public static int topLayout = R.id.topLayout;
    public static int weekly_chart = R.id.weekly_chart;
    public static int yearly_chart = R.id.yearly_chart;
    /**
     * MENU_SHARE, MENU_DELETE and, further down, MENU_CHAT read upper-case R.id entries. These are
     * separate from share, delete and the other lower-case entries.
     */
    public static int MENU_SHARE = R.id.MENU_SHARE;
    public static int MENU_DELETE = R.id.MENU_DELETE;
    public static int share = R.id.share;
    public static int buyButton = R.id.buyButton;
    public static int cancelButton = R.id.cancelButton;
    public static int toolbarImage = R.id.toolbarImage;
    public static int nameContainer = R.id.nameContainer;
    public static int deliveryTypeView = R.id.deliveryTypeView;
    public static int priceView = R.id.priceView;
    public static int descriptionView = R.id.descriptionView;
    public static int recommendedLabel = R.id.recommendedLabel;
    public static int recommendedView = R.id.recommendedView;
    public static int restrictionsView = R.id.restrictionsView;
    public static int shareButton = R.id.shareButton;
    public static int addButton = R.id.addButton;
    public static int inRangeText = R.id.inRangeText;
    public static int outOfRangeText = R.id.outOfRangeText;
    public static int previousButton = R.id.previousButton;
    public static int nextButton = R.id.nextButton;
    public static int categoryFilterButton = R.id.categoryFilterButton;
    public static int resultsList = R.id.resultsList;
    public static int cartView = R.id.cartView;
    public static int cardBinding = R.id.cardBinding;
    public static int categoriesList = R.id.categoriesList;
    public static int productsList = R.id.productsList;
    public static int tabsList = R.id.tabsList;
    public static int overviewView = R.id.overviewView;
    public static int resultsView = R.id.resultsView;
    public static int marketView = R.id.marketView;
    public static int labHeaderText = R.id.labHeaderText;
    /**
     * The bc fields use camelCase names over snake_case entries, for example bcComparingPart reads
     * R.id.bc_comparing_part. They are separate from the entries read by l1, jn, rn, hk, B2 and
     * C4.
     */
    public static int bcComparingPart = R.id.bc_comparing_part;
    public static int bcVisceralSummary = R.id.bc_visceral_summary;
    public static int bcScoreHistory = R.id.bc_score_history;
    public static int bcExportButton = R.id.bc_export_button;
    public static int bcColorPickerButton = R.id.bc_color_picker_button;
    public static int bcAppointmentButton = R.id.bc_appointment_button;
    public static int bcImageLayout = R.id.bc_image_layout;
    public static int bcPreviousButton = R.id.bc_previous_button;
    public static int bcNextButton = R.id.bc_next_button;
    public static int bcDateText = R.id.bc_date_text;
    public static int bcBodyContainer = R.id.bc_body_container;
    public static int bcDataContainer = R.id.bc_data_container;
    public static int bcBodyScore = R.id.bc_body_score;
    public static int bcBodyFatData = R.id.bc_body_fat_data;
    public static int bcBodyLeanData = R.id.bc_body_lean_data;
    public static int bcBodyVisceral = R.id.bc_body_visceral;
    public static int bcBodyBone = R.id.bc_body_bone;
    public static int bcSummaryValue = R.id.bc_summary_value;
    public static int bcSummaryAndroid = R.id.bc_summary_android;
    public static int bcSummaryGynoid = R.id.bc_summary_gynoid;
    public static int bcSummaryBar = R.id.bc_summary_bar;
    public static int bcSummaryIcon = R.id.bc_summary_icon;
    public static int bcSummaryAndroidLabel = R.id.bc_summary_android_label;
    public static int bcSummaryGynoidLabel = R.id.bc_summary_gynoid_label;
    public static int bcSummaryRatioLabel = R.id.bc_summary_ratio_label;
    public static int colorView = R.id.colorView;
    public static int vTDEEProgress = R.id.vTDEEProgress;
    public static int levelTitle = R.id.levelTitle;
    public static int levelDescription = R.id.levelDescription;
    public static int levelButton = R.id.levelButton;
    public static int rmrLegend = R.id.rmrLegend;
    public static int exerciseLegend = R.id.exerciseLegend;
    public static int digestionLegend = R.id.digestionLegend;
    public static int activityLegend = R.id.activityLegend;
    public static int goalTabs = R.id.goalTabs;
    public static int rateTabs = R.id.rateTabs;
    public static int maintenanceBar = R.id.maintenanceBar;
    public static int maintenanceText = R.id.maintenanceText;
    public static int deltaBar = R.id.deltaBar;
    public static int deltaText = R.id.deltaText;
    public static int targetBar = R.id.targetBar;
    public static int targetText = R.id.targetText;
    public static int warningView = R.id.warningView;
    public static int lowerBoundText = R.id.lowerBoundText;
    public static int upperBoundText = R.id.upperBoundText;
    public static int reportButton = R.id.reportButton;
    public static int vGraph = R.id.vGraph;
    public static int bookButton = R.id.bookButton;
    public static int vHelpContainer = R.id.vHelpContainer;
    public static int vSymmetry = R.id.vSymmetry;
    public static int rmrSection = R.id.rmrSection;
    public static int heartRateSection = R.id.heartRateSection;
    public static int rerSection = R.id.rerSection;
    public static int vTDEE = R.id.vTDEE;
    public static int ivIcon = R.id.ivIcon;
    public static int vProgress = R.id.vProgress;
    public static int tvYearComparison = R.id.tvYearComparison;
    public static int tvWeekComparison = R.id.tvWeekComparison;
    public static int btnExport = R.id.btnExport;
    public static int vScore = R.id.vScore;
    public static int vCardioGraph = R.id.vCardioGraph;
    public static int btnAppointment = R.id.btnAppointment;
    /**
     * The tvLowMin through tvPeakMax fields read eight separate entries, a Min and a Max for each
     * of Low, Moderate, High and Peak. The tvVT1 and tvVT2 fields add three entries each, named
     * First, Second and Third.
     */
    public static int tvLowMin = R.id.tvLowMin;
    public static int tvLowMax = R.id.tvLowMax;
    public static int tvModerateMin = R.id.tvModerateMin;
    public static int tvModerateMax = R.id.tvModerateMax;
    public static int tvHighMin = R.id.tvHighMin;
    public static int tvHighMax = R.id.tvHighMax;
    public static int tvPeakMin = R.id.tvPeakMin;
    public static int tvPeakMax = R.id.tvPeakMax;
    public static int tvVT1First = R.id.tvVT1First;
    public static int tvVT1Second = R.id.tvVT1Second;
    public static int tvVT1Third = R.id.tvVT1Third;
    public static int tvVT2First = R.id.tvVT2First;
    public static int tvVT2Second = R.id.tvVT2Second;
    public static int tvVT2Third = R.id.tvVT2Third;
    public static int vTabsHR = R.id.vTabsHR;
    public static int pagerHR = R.id.pagerHR;
    public static int vLowGraph = R.id.vLowGraph;
    public static int vModerateGraph = R.id.vModerateGraph;
    public static int vHighGraph = R.id.vHighGraph;
    public static int vPeakGraph = R.id.vPeakGraph;
    public static int vVT1Graph = R.id.vVT1Graph;
    public static int vVT2Graph = R.id.vVT2Graph;
    public static int chartVo2Max = R.id.chartVo2Max;
    public static int chartVentilation = R.id.chartVentilation;
    public static int chartHeartRate = R.id.chartHeartRate;
    public static int chartCarbon = R.id.chartCarbon;
    public static int chartSpeed = R.id.chartSpeed;
    public static int chartFuel = R.id.chartFuel;
    public static int rvTabs = R.id.rvTabs;
    public static int btnPrevious = R.id.btnPrevious;
    public static int tvDate = R.id.tvDate;
    public static int btnNext = R.id.btnNext;
    public static int vCardioData = R.id.vCardioData;
    public static int vHRData = R.id.vHRData;
    public static int paragraph1 = R.id.paragraph1;
    public static int paragraph2 = R.id.paragraph2;
    public static int paragraph = R.id.paragraph;
    /**
     * lineChart reads R.id.chart_detail_line_chart, not an entry named lineChart. It holds the
     * same value as the field chart_detail_line_chart.
     */
    public static int lineChart = R.id.chart_detail_line_chart;
    public static int metricTitle = R.id.metricTitle;
    public static int metricValue = R.id.metricValue;
    public static int metricScore = R.id.metricScore;
    public static int metricChange = R.id.metricChange;
    public static int summaryDescription = R.id.summaryDescription;
    public static int MENU_CHAT = R.id.MENU_CHAT;
    public static int textAddNewService = R.id.textAddNewService;
    public static int buttonAddNewService = R.id.buttonAddNewService;
    public static int updatePaymentMethod = R.id.updatePaymentMethod;
    public static int clientsView = R.id.clientsView;
    public static int gallaNixView = R.id.gallaNixView;
    public static int inboxView = R.id.inboxView;
    public static int marketingView = R.id.marketingView;
    public static int profileView = R.id.profileView;
    /**
     * This is the last field. New R-backed fields can be added anywhere in this group, but their R
     * entry must exist or the class will not compile.
     */
    public static int tabsRecyclerView = R.id.tabsRecyclerView;
}
