package com.quabeNia.psychotests;

// This file shows one part of the R class, holding the string resource ids for the
// ito, kos1, leonardo, lifePos, liri and luser groups. The rest of R is in other parts.
// This part uses no members from the other parts.

public final class R {
  public static final class string {
    public static final int ito_3_8to9=0x7f120418;
    
    public static final int ito_4_5to7=0x7f120419;
    
    public static final int ito_4_8to9=0x7f12041a;
    
    public static final int ito_5_5to5=0x7f12041b;
    
    public static final int ito_5_6to7=0x7f12041c;
    
    public static final int ito_5_8to9=0x7f12041d;
    
    public static final int ito_5_moreThan4=0x7f12041e;
    
    public static final int ito_6_5to7=0x7f12041f;
    
    public static final int ito_6_8to9=0x7f120420;
    
    public static final int ito_7_3to4=0x7f120421;
    
    public static final int ito_7_5to6=0x7f120422;
    
    public static final int ito_7_7to9=0x7f120423;
    
    public static final int ito_8_5to7=0x7f120424;
    
    public static final int ito_8_8to9=0x7f120425;
    
    public static final int ito_F_0to5=0x7f120426;
    
    public static final int ito_F_5andMore=0x7f120427;
    
    public static final int ito_L_0to5=0x7f120428;
    
    public static final int ito_L_5andMore=0x7f120429;
    
    public static final int ito_LplusF_bad=0x7f12042a;
    
    public static final int ito_LplusF_good=0x7f12042b;
    
    public static final int ito_com2_1and8_moreThan4=0x7f12042c;
    
    public static final int ito_com2_2_moreThan4=0x7f12042d;
    
    public static final int ito_com2_2and3_moreThan4=0x7f12042e;
    
    public static final int ito_com2_4and5_moreThan4=0x7f12042f;
    
    public static final int ito_com2_5_moreThan4=0x7f120430;
    
    public static final int ito_com2_5and6_OR_6and7_moreThan4=0x7f120431;
    
    public static final int ito_com2_7_moreThan4=0x7f120432;
    
    public static final int ito_com2_7and8_moreThan4=0x7f120433;
    
    public static final int ito_com3_1and_2or8_moreThan5=0x7f120434;
    
    public static final int ito_com3_2and3_p6to9=0x7f120435;
    
    public static final int ito_com3_3and4_p6to9=0x7f120436;
    
    public static final int ito_com3_4and5_p6to9=0x7f120437;
    
    public static final int ito_com3_4and8_p8to9=0x7f120438;
    
    public static final int ito_com3_6and2_p8to9=0x7f120439;
    
    public static final int ito_com_1and2_both6to7=0x7f12043a;
    
    public static final int ito_com_1and2_both8to9=0x7f12043b;
    
    public static final int ito_com_1and2_moreThan4_atLeastOne5=0x7f12043c;
    
    public static final int ito_com_2and1and3_moreThan4=0x7f12043d;
    
    public static final int ito_com_2and3_moreThan4=0x7f12043e;
    
    public static final int ito_com_2and3and4_moreThan4=0x7f12043f;
    
    public static final int ito_com_2and5_moreThan4=0x7f120440;
    
    public static final int ito_com_3and4_moreThan4=0x7f120441;
    
    public static final int ito_com_4and5_moreThan4=0x7f120442;
    
    public static final int ito_com_5and6_moreThan4=0x7f120443;
    
    public static final int ito_com_6and5and7_moreThan4=0x7f120444;
    
    public static final int ito_com_6and7_moreThan4=0x7f120445;
    
    public static final int ito_com_6and7and8_moreThan4=0x7f120446;
    
    public static final int ito_com_7and8_moreThan4=0x7f120447;
    
    public static final int ito_com_8and1_moreThan4=0x7f120448;
    
    public static final int ito_com_polarHighs_p5to9=0x7f120449;
    
    public static final int ito_com_polarHighs_p8to9=0x7f12044a;
    
    public static final int ito_combinations=0x7f12044b;
    
    public static final int ito_desc=0x7f12044c;
    
    public static final int ito_intro_title=0x7f12044d;
    
    public static final int ito_name=0x7f12044e;
    
    public static final int ito_scale_1=0x7f12044f;
    
    public static final int ito_scale_1_desc=0x7f120450;
    
    public static final int ito_scale_2=0x7f120451;
    
    public static final int ito_scale_2_desc=0x7f120452;
    
    public static final int ito_scale_3=0x7f120453;
    
    public static final int ito_scale_3_desc=0x7f120454;
    
    public static final int ito_scale_4=0x7f120455;
    
    public static final int ito_scale_4_desc=0x7f120456;
    
    public static final int ito_scale_5=0x7f120457;
    
    public static final int ito_scale_5_desc=0x7f120458;
    
    public static final int ito_scale_6=0x7f120459;
    
    public static final int ito_scale_6_desc=0x7f12045a;
    
    public static final int ito_scale_7=0x7f12045b;
    
    public static final int ito_scale_7_desc=0x7f12045c;
    
    public static final int ito_scale_8=0x7f12045d;
    
    public static final int ito_scale_8_desc=0x7f12045e;
    
    public static final int ito_scale_F=0x7f12045f;
    
    public static final int ito_scale_F_desc=0x7f120460;
    
    public static final int ito_scale_L=0x7f120461;
    
    public static final int ito_scale_L_desc=0x7f120462;
    
    public static final int ito_scale_green=0x7f120463;
    
    public static final int ito_scale_r_high=0x7f120464;
    
    public static final int ito_scale_r_low=0x7f120465;
    
    public static final int ito_scale_r_ok=0x7f120466;
    
    public static final int ito_scale_r_superHigh=0x7f120467;
    
    public static final int ito_scalesExplaine=0x7f120468;
    
    public static final int kos1_c1=0x7f120469;
    
    public static final int kos1_c2=0x7f12046a;
    
    public static final int kos1_desc1=0x7f12046b;
    
    public static final int kos1_desc2=0x7f12046c;
    
    public static final int kos1_desc3=0x7f12046d;
    
    public static final int kos1_desc4=0x7f12046e;
    
    public static final int kos1_desc5=0x7f12046f;
    
    public static final int kos1_description=0x7f120470;
    
    public static final int kos1_name=0x7f120471;
    
    public static final int kos1_r1=0x7f120472;
    
    public static final int kos1_r2=0x7f120473;
    
    public static final int kos1_total=0x7f120474;
    
    public static final int langRu=0x7f120475;
    
    public static final int langUa=0x7f120476;
    
    public static final int leonardo_c1=0x7f120477;
    
    public static final int leonardo_c10=0x7f120478;
    
    public static final int leonardo_c10_desc=0x7f120479;
    
    public static final int leonardo_c10_desc_additional=0x7f12047a;
    
    public static final int leonardo_c1_desc=0x7f12047b;
    
    public static final int leonardo_c1_desc_additional=0x7f12047c;
    
    public static final int leonardo_c2=0x7f12047d;
    
    public static final int leonardo_c2_desc=0x7f12047e;
    
    public static final int leonardo_c2_desc_additional=0x7f12047f;
    
    public static final int leonardo_c3=0x7f120480;
    
    public static final int leonardo_c3_desc=0x7f120481;
    
    public static final int leonardo_c3_desc_additional=0x7f120482;
    
    public static final int leonardo_c4=0x7f120483;
    
    public static final int leonardo_c4_desc=0x7f120484;
    
    public static final int leonardo_c4_desc_additional=0x7f120485;
    
    public static final int leonardo_c5=0x7f120486;
    
    public static final int leonardo_c5_desc=0x7f120487;
    
    public static final int leonardo_c5_desc_additional=0x7f120488;
    
    public static final int leonardo_c6=0x7f120489;
    
    public static final int leonardo_c6_desc=0x7f12048a;
    
    public static final int leonardo_c6_desc_additional=0x7f12048b;
    
    public static final int leonardo_c7=0x7f12048c;
    
    public static final int leonardo_c7_desc=0x7f12048d;
    
    public static final int leonardo_c7_desc_additional=0x7f12048e;
    
    public static final int leonardo_c8=0x7f12048f;
    
    public static final int leonardo_c8_desc=0x7f120490;
    
    public static final int leonardo_c8_desc_additional=0x7f120491;
    
    public static final int leonardo_c9=0x7f120492;
    
    public static final int leonardo_c9_desc=0x7f120493;
    
    public static final int leonardo_c9_desc_additional=0x7f120494;
    
    public static final int leonardo_description=0x7f120495;
    
    public static final int leonardo_name=0x7f120496;
    
    public static final int leonardo_r_high=0x7f120497;
    
    public static final int leonardo_r_low=0x7f120498;
    
    public static final int leonardo_r_middle=0x7f120499;
    
    public static final int letter_title=0x7f12049a;
    
    public static final int lifePos_desc=0x7f1204a4;
    
    public static final int lifePos_name=0x7f1204a5;
    
    public static final int lifePos_rAlso=0x7f1204a6;
    
    public static final int lifePos_rBB=0x7f1204a7;
    
    public static final int lifePos_rBB_name=0x7f1204a8;
    
    public static final int lifePos_rBG=0x7f1204a9;
    
    public static final int lifePos_rBG_name=0x7f1204aa;
    
    public static final int lifePos_rDom=0x7f1204ab;
    
    public static final int lifePos_rEquals=0x7f1204ac;
    
    public static final int lifePos_rGB=0x7f1204ad;
    
    public static final int lifePos_rGB_name=0x7f1204ae;
    
    public static final int lifePos_rGG=0x7f1204af;
    
    public static final int lifePos_rGG_name=0x7f1204b0;
    
    public static final int lifePos_rMild=0x7f1204b1;
    
    public static final int lifePos_rOthers=0x7f1204b2;
    
    public static final int liri_c1=0x7f1204b3;
    
    public static final int liri_c1_r0to8=0x7f1204b4;
    
    public static final int liri_c1_r13to16=0x7f1204b5;
    
    public static final int liri_c1_r9to12=0x7f1204b6;
    
    public static final int liri_c2=0x7f1204b7;
    
    public static final int liri_c2_r0to12=0x7f1204b8;
    
    public static final int liri_c2_r13to16=0x7f1204b9;
    
    public static final int liri_c3=0x7f1204ba;
    
    public static final int liri_c3_r0to8=0x7f1204bb;
    
    public static final int liri_c3_r13to16=0x7f1204bc;
    
    public static final int liri_c3_r9to12=0x7f1204bd;
    
    public static final int liri_c4=0x7f1204be;
    
    public static final int liri_c4_r0to8=0x7f1204bf;
    
    public static final int liri_c4_r13to16=0x7f1204c0;
    
    public static final int liri_c4_r9to12=0x7f1204c1;
    
    public static final int liri_c5=0x7f1204c2;
    
    public static final int liri_c5_r0to8=0x7f1204c3;
    
    public static final int liri_c5_r13to16=0x7f1204c4;
    
    public static final int liri_c5_r9to12=0x7f1204c5;
    
    public static final int liri_c6=0x7f1204c6;
    
    public static final int liri_c6_r0to8=0x7f1204c7;
    
    public static final int liri_c6_r13to16=0x7f1204c8;
    
    public static final int liri_c6_r9to12=0x7f1204c9;
    
    public static final int liri_c7=0x7f1204ca;
    
    public static final int liri_c7_r0to8=0x7f1204cb;
    
    public static final int liri_c7_r9to16=0x7f1204cc;
    
    public static final int liri_c8=0x7f1204cd;
    
    public static final int liri_c8_r0to8=0x7f1204ce;
    
    public static final int liri_c8_r9to16=0x7f1204cf;
    
    public static final int liri_description=0x7f1204d0;
    
    public static final int liri_name=0x7f1204d1;
    
    public static final int luser_compensation=0x7f1204d2;
    
    public static final int luser_compensation_desc=0x7f1204d3;
    
    public static final int luser_pair_four_01=0x7f1204d4;
    
    public static final int luser_pair_four_02=0x7f1204d5;
    
    public static final int luser_pair_four_03=0x7f1204d6;
    
    public static final int luser_pair_four_04=0x7f1204d7;
    
    public static final int luser_pair_four_05=0x7f1204d8;
    
    public static final int luser_pair_four_06=0x7f1204d9;
    
    public static final int luser_pair_four_07=0x7f1204da;
    
    public static final int luser_pair_four_10=0x7f1204db;
    
    public static final int luser_pair_four_12=0x7f1204dc;
    
    public static final int luser_pair_four_13=0x7f1204dd;
    
    public static final int luser_pair_four_14=0x7f1204de;
    
    public static final int luser_pair_four_15=0x7f1204df;
    
    public static final int luser_pair_four_16=0x7f1204e0;
    
    public static final int luser_pair_four_17=0x7f1204e1;
    
    public static final int luser_pair_four_20=0x7f1204e2;
    
    public static final int luser_pair_four_21=0x7f1204e3;
    
    public static final int luser_pair_four_23=0x7f1204e4;
    
    public static final int luser_pair_four_24=0x7f1204e5;
    
    public static final int luser_pair_four_25=0x7f1204e6;
    
    public static final int luser_pair_four_26=0x7f1204e7;
    
    public static final int luser_pair_four_27=0x7f1204e8;
    
    public static final int luser_pair_four_30=0x7f1204e9;
    
    public static final int luser_pair_four_31=0x7f1204ea;
    
    public static final int luser_pair_four_32=0x7f1204eb;
    
    public static final int luser_pair_four_34=0x7f1204ec;
    
    public static final int luser_pair_four_35=0x7f1204ed;
    
    public static final int luser_pair_four_36=0x7f1204ee;
    
    public static final int luser_pair_four_37=0x7f1204ef;
    
    public static final int luser_pair_four_40=0x7f1204f0;
    
    public static final int luser_pair_four_41=0x7f1204f1;
    
    public static final int luser_pair_four_42=0x7f1204f2;
    
    public static final int luser_pair_four_43=0x7f1204f3;
    
    public static final int luser_pair_four_45=0x7f1204f4;
    
    public static final int luser_pair_four_46=0x7f1204f5;
    
    public static final int luser_pair_four_47=0x7f1204f6;
    
    public static final int luser_pair_four_50=0x7f1204f7;
    
    public static final int luser_pair_four_51=0x7f1204f8;
    
    public static final int luser_pair_four_52=0x7f1204f9;
    
    public static final int luser_pair_four_53=0x7f1204fa;
    
    public static final int luser_pair_four_54=0x7f1204fb;
    
    public static final int luser_pair_four_56=0x7f1204fc;
    
    public static final int luser_pair_four_57=0x7f1204fd;
    
    public static final int luser_pair_four_60=0x7f1204fe;
    
    public static final int luser_pair_four_61=0x7f1204ff;
    
    public static final int luser_pair_four_62=0x7f120500;
    
    public static final int luser_pair_four_63=0x7f120501;
    
    public static final int luser_pair_four_64=0x7f120502;
    
    public static final int luser_pair_four_65=0x7f120503;
    
    public static final int luser_pair_four_67=0x7f120504;
    
    public static final int luser_pair_four_70=0x7f120505;
    
    public static final int luser_pair_four_71=0x7f120506;
    
    public static final int luser_pair_four_72=0x7f120507;
    
    public static final int luser_pair_four_73=0x7f120508;
    
    public static final int luser_pair_four_74=0x7f120509;
    
    public static final int luser_pair_four_75=0x7f12050a;
    
    public static final int luser_pair_four_76=0x7f12050b;
    
    public static final int luser_pair_one_01=0x7f12050c;
    
    public static final int luser_pair_one_02=0x7f12050d;
    
    public static final int luser_pair_one_03=0x7f12050e;
    
    public static final int luser_pair_one_04=0x7f12050f;
    
    public static final int luser_pair_one_05=0x7f120510;
    
    public static final int luser_pair_one_06=0x7f120511;
    
    public static final int luser_pair_one_07=0x7f120512;
    
    public static final int luser_pair_one_10=0x7f120513;
    
    public static final int luser_pair_one_12=0x7f120514;
    
    public static final int luser_pair_one_13=0x7f120515;
    
    public static final int luser_pair_one_14=0x7f120516;
    
    public static final int luser_pair_one_15=0x7f120517;
    
    public static final int luser_pair_one_16=0x7f120518;
    
    public static final int luser_pair_one_17=0x7f120519;
    
    public static final int luser_pair_one_20=0x7f12051a;
    
    public static final int luser_pair_one_21=0x7f12051b;
    
    public static final int luser_pair_one_23=0x7f12051c;
    
    public static final int luser_pair_one_24=0x7f12051d;
    
    public static final int luser_pair_one_25=0x7f12051e;
    
    public static final int luser_pair_one_26=0x7f12051f;
    
    public static final int luser_pair_one_27=0x7f120520;
    
    public static final int luser_pair_one_30=0x7f120521;
    
    public static final int luser_pair_one_31=0x7f120522;
    
    public static final int luser_pair_one_32=0x7f120523;
    
    public static final int luser_pair_one_34=0x7f120524;
    
    public static final int luser_pair_one_35=0x7f120525;
    
    public static final int luser_pair_one_36=0x7f120526;
    
    public static final int luser_pair_one_37=0x7f120527;
    
    public static final int luser_pair_one_40=0x7f120528;
    
    public static final int luser_pair_one_41=0x7f120529;
    
    public static final int luser_pair_one_42=0x7f12052a;
    
    public static final int luser_pair_one_43=0x7f12052b;
    
    public static final int luser_pair_one_45=0x7f12052c;
    
    public static final int luser_pair_one_46=0x7f12052d;
    
    public static final int luser_pair_one_47=0x7f12052e;
    
    public static final int luser_pair_one_50=0x7f12052f;
    
    public static final int luser_pair_one_51=0x7f120530;
    
    public static final int luser_pair_one_52=0x7f120531;
    
    public static final int luser_pair_one_53=0x7f120532;
    
    public static final int luser_pair_one_54=0x7f120533;
    
    public static final int luser_pair_one_56=0x7f120534;
    
    public static final int luser_pair_one_57=0x7f120535;
    
    public static final int luser_pair_one_60=0x7f120536;
    
    public static final int luser_pair_one_61=0x7f120537;
    
    public static final int luser_pair_one_62=0x7f120538;
    
    public static final int luser_pair_one_63=0x7f120539;
    
    public static final int luser_pair_one_64=0x7f12053a;
    
    public static final int luser_pair_one_65=0x7f12053b;
    
    public static final int luser_pair_one_67=0x7f12053c;
    
    public static final int luser_pair_one_70=0x7f12053d;
    
    public static final int luser_pair_one_71=0x7f12053e;
    
    public static final int luser_pair_one_72=0x7f12053f;
    
    public static final int luser_pair_one_73=0x7f120540;
    
    public static final int luser_pair_one_74=0x7f120541;
    
    public static final int luser_pair_one_75=0x7f120542;
    
    public static final int luser_pair_one_76=0x7f120543;
    
    public static final int luser_pair_three_01=0x7f120544;
    
    public static final int luser_pair_three_02=0x7f120545;
    
    public static final int luser_pair_three_03=0x7f120546;
    
    public static final int luser_pair_three_04=0x7f120547;
    
    public static final int luser_pair_three_05=0x7f120548;
    
    public static final int luser_pair_three_06=0x7f120549;
    
    public static final int luser_pair_three_07=0x7f12054a;
    
    public static final int luser_pair_three_10=0x7f12054b;
    
    public static final int luser_pair_three_12=0x7f12054c;
    
    public static final int luser_pair_three_13=0x7f12054d;
    
    public static final int luser_pair_three_14=0x7f12054e;
    
    public static final int luser_pair_three_15=0x7f12054f;
    
    public static final int luser_pair_three_16=0x7f120550;
    
    public static final int luser_pair_three_17=0x7f120551;
    
    public static final int luser_pair_three_20=0x7f120552;
    
    public static final int luser_pair_three_21=0x7f120553;
    
    public static final int luser_pair_three_23=0x7f120554;
    
    public static final int luser_pair_three_24=0x7f120555;
    
    public static final int luser_pair_three_25=0x7f120556;
    
    public static final int luser_pair_three_26=0x7f120557;
    
    public static final int luser_pair_three_27=0x7f120558;
    
    public static final int luser_pair_three_30=0x7f120559;
    
    public static final int luser_pair_three_31=0x7f12055a;
    
    public static final int luser_pair_three_32=0x7f12055b;
    
    public static final int luser_pair_three_34=0x7f12055c;
    
    public static final int luser_pair_three_35=0x7f12055d;
    
    public static final int luser_pair_three_36=0x7f12055e;
    
    public static final int luser_pair_three_37=0x7f12055f;
    
    public static final int luser_pair_three_40=0x7f120560;
    
    public static final int luser_pair_three_41=0x7f120561;
    
    public static final int luser_pair_three_42=0x7f120562;
    
    public static final int luser_pair_three_43=0x7f120563;
    
    public static final int luser_pair_three_45=0x7f120564;
    
    public static final int luser_pair_three_46=0x7f120565;
    
    public static final int luser_pair_three_47=0x7f120566;
    
    public static final int luser_pair_three_50=0x7f120567;
    
    public static final int luser_pair_three_51=0x7f120568;
    
    public static final int luser_pair_three_52=0x7f120569;
    
    public static final int luser_pair_three_53=0x7f12056a;
    
    public static final int luser_pair_three_54=0x7f12056b;
    
    public static final int luser_pair_three_56=0x7f12056c;
    
    public static final int luser_pair_three_57=0x7f12056d;
    
    public static final int luser_pair_three_60=0x7f12056e;
    
    public static final int luser_pair_three_61=0x7f12056f;
    
    public static final int luser_pair_three_62=0x7f120570;
    
    public static final int luser_pair_three_63=0x7f120571;
    
    public static final int luser_pair_three_64=0x7f120572;
    
    public static final int luser_pair_three_65=0x7f120573;
    
    public static final int luser_pair_three_67=0x7f120574;
    
    public static final int luser_pair_three_70=0x7f120575;
    
    public static final int luser_pair_three_71=0x7f120576;
    
    public static final int luser_pair_three_72=0x7f120577;
    
    public static final int luser_pair_three_73=0x7f120578;
    
    public static final int luser_pair_three_74=0x7f120579;
    
    public static final int luser_pair_three_75=0x7f12057a;
    
    public static final int luser_pair_three_76=0x7f12057b;
    
    public static final int luser_pair_two_01=0x7f12057c;
    
    public static final int luser_pair_two_02=0x7f12057d;
    
    public static final int luser_pair_two_03=0x7f12057e;
    
    public static final int luser_pair_two_04=0x7f12057f;
    
    public static final int luser_pair_two_05=0x7f120580;
    
    public static final int luser_pair_two_06=0x7f120581;
    
    public static final int luser_pair_two_07=0x7f120582;
    
    public static final int luser_pair_two_10=0x7f120583;
    
    public static final int luser_pair_two_12=0x7f120584;
    
    public static final int luser_pair_two_13=0x7f120585;
    
    public static final int luser_pair_two_14=0x7f120586;
    
    public static final int luser_pair_two_15=0x7f120587;
    
    public static final int luser_pair_two_16=0x7f120588;
    
    public static final int luser_pair_two_17=0x7f120589;
    
    public static final int luser_pair_two_20=0x7f12058a;
    
    public static final int luser_pair_two_21=0x7f12058b;
    
    public static final int luser_pair_two_23=0x7f12058c;
    
    public static final int luser_pair_two_24=0x7f12058d;
    
    public static final int luser_pair_two_25=0x7f12058e;
    
    public static final int luser_pair_two_26=0x7f12058f;
    
    public static final int luser_pair_two_27=0x7f120590;
    
    public static final int luser_pair_two_30=0x7f120591;
    
    public static final int luser_pair_two_31=0x7f120592;
    
    public static final int luser_pair_two_32=0x7f120593;
    
    public static final int luser_pair_two_34=0x7f120594;
    
    public static final int luser_pair_two_35=0x7f120595;
    
    public static final int luser_pair_two_36=0x7f120596;
    
    public static final int luser_pair_two_37=0x7f120597;
    
    public static final int luser_pair_two_40=0x7f120598;
    
    public static final int luser_pair_two_41=0x7f120599;
    
    public static final int luser_pair_two_42=0x7f12059a;
    
    public static final int luser_pair_two_43=0x7f12059b;
    
    public static final int luser_pair_two_45=0x7f12059c;
    
    public static final int luser_pair_two_46=0x7f12059d;
    
    public static final int luser_pair_two_47=0x7f12059e;
    
    public static final int luser_pair_two_50=0x7f12059f;
    
    public static final int luser_pair_two_51=0x7f1205a0;
    
    public static final int luser_pair_two_52=0x7f1205a1;
    
    public static final int luser_pair_two_53=0x7f1205a2;
    
    public static final int luser_pair_two_54=0x7f1205a3;
    
    public static final int luser_pair_two_56=0x7f1205a4;
    
    public static final int luser_pair_two_57=0x7f1205a5;
    
    public static final int luser_pair_two_60=0x7f1205a6;
    
  }
}
