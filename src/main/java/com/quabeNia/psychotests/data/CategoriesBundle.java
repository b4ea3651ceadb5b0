package com.quabeNia.psychotests.data;

import java.util.ArrayList;

/**
 * Builds the fixed list of categories. Every category and test entry is a string resource name,
 * not display text. The add order is the display order: category_1, 7, 2, 3, 4, 5, 6, 8, 9, so
 * list index does not match the number in the name or the CATEGORY_* constants in Test.
 */
public class CategoriesBundle {
    /**
     * Each new CategoriesBundle rebuilds the whole list from scratch.
     */
    ArrayList<Category> categories=new ArrayList<>();

    String categoryName;
    /**
     * These two fields are reused for every block. Each block assigns a new array instead of
     * changing the old one, which matters because Category keeps the array reference it is given.
     */
    String[] categoryTests;

    public CategoriesBundle(){
        categoryName = "category_1";
        // Each entry must exactly match a string resource name, because the names are resolved by
        // name through DataUtils.getStringByIdName.
        categoryTests= new String[]{
                "sondy_name",// сонди
                "lusher_name",// люшер
                "markert_name",//  простой рисуночный тест Маркетта
                "twotrees_name", //два дерева
                "sq_name",// тест ожидания справедливости
                "got_name",// личностный опросник GOT должностей
        };
        categories.add(new Category(categoryName,categoryTests));

        // category_7 is added second, ahead of category_2.
        categoryName= "category_7";
        categoryTests= new String[]{
                "liri_name",
                "tomas_name",// тест Томаса
                "agression_name",// тест Басса Дарки
                "assinger_name",// определение агрессивности ассингер Адлервский
                "empathy_name",//тест Эмпатии сагет
                "raho_name",// А Рахо личностный опросник
                "snaider_name",//тест незаконченных предложений Снайдера
                "comm_name",// анкета коммуникативного контакта
                "qsort_name",// сортировка описаний Q
                "lifePos_name",// Шкала личностной установки ШЛУ
        };
        categories.add(new Category(categoryName,categoryTests));
        categoryName = "category_2";
        categoryTests= new String[]{
                "tempstruct_name",//структура темперамента
                "oprosnicUnga_name",// стиль свойства нервной системы
                "aizek_name",//опросник ЭПВ
                "impulsive_name",//опросник импульсивности и ситуативности
                "rigidnost_name",//шкала ригидности ШР-52
                "leonardo_name",//29 Опросник Леонгарда-Шмишека
                "hal_name",//опросник Холла
                "strelau_name",// Опросник формально-динамических свойств индивидуальности
                "perseption_name",//тест перцетивной организации
                "mbti_name_m",//мбти мужской
                "mbti_name_w",//мбти жен
                "orientation_name",// диагностики ценностных ориентаций
                "disc_name",// дисковый тест
                "mili_name",//Миллион
                "maslow_name",// тест Маслоу
                "menFem_name",// мужественность- женственность
                "ito_name",//руководители опросник ИТО
        };
        categories.add(new Category(categoryName,categoryTests));
        categoryName = "category_3";
        categoryTests= new String[]{
                "depression_name",//депрессия Бека
                "trevoga_name",//шкала тревоги Спилбергера-Ханина
                "san_name",// физическое самочувствие-активность-настроение САН
                "shiz_name",// опросник шизотимии-аутоматии Лакиной
                "spq_name",//Шорка...
                "aq_name",// опросник деструктивности а-нье
                "pen_name",
                "pf16_name",// 16 факторный личностный опросник
                "mult_name",// многофакторный опросник исследования личности Личко
                "mmpifull_name",// Миннесотский многофакторный опросник личности Хэтэуэя Маккинли ММИЛ(мини)
                "usk_name",// шкала самоконтроля
                "SCL90_name",//  SCL 90 симтом-чек лист
        };
        categories.add(new Category(categoryName,categoryTests));

        categoryName = "category_4";
        categoryTests = new String[]{
                "ddo_name",//ddo Дифференциальный диагностический опросник Климова
                "mapIn_name",// опросник Молодчих
                "yovachi_name",// опросник Йовайши
                "napr_name",// вопросник на изучение структуры направленности
                "holland_name",// голандия экспресс тест дкую*
        };
        categories.add(new Category(categoryName,categoryTests));

        categoryName = "category_5";
        categoryTests = new String[]{
                "iqamt_name",//тест структуры интелекта
                "raven_name",// Тест на IQ Равена стандартный
                "iq1_name",// ай кью цателя 1
                "iq2_name",// иск 2
                "iq3_name",// иск 3
                "iq4_name",// иск 4
        };
        categories.add(new Category(categoryName,categoryTests));

        categoryName = "category_6";
        categoryTests = new String[]{
                "sq_name",// тест ожидания справедливости
                "col_name",//Тест Колба
                "kos1_name",// тест креативных способностей
        };
        categories.add(new Category(categoryName,categoryTests));

        categoryName = "category_8";
        categoryTests = new String[]{
                "udBr_name",// цателя 38 удачный брак
                "hvsMen_name",//Опросник "Харктеристика ваших сексуальных реакций"  для мужчин
                "hvsWom_name",// опросник "хар ва сек реак"  для женщин
                "wippf_name",// Опросник выявления предпочитаемых ролей в общении Орел взрослый дитя
                "rop_m_name",// направленность руководства отношения партнеров
                "rop_w_name",// тест на выявление рабочих качеств для жены
        };
        categories.add(new Category(categoryName,categoryTests));
        categoryName = "category_9";
        categoryTests = new String[]{
                "MKB_name",// определение "мера контроля над происходящими событиями"
                "tolerance_name",// тест на толерантность
                "watchfulness_name",// тест на бдительность
                "unRazb_name",// тест на неуравновешент разбалтанность
                "samostoyatilnost_name",// опросник самостоятельности
                "biznesBeginner_name",// тест берущему бизнес
                "samootsenka_name",// тест на самооценку
                "risk_name",// тест на склонность к риску Шулиною
                "hudOrMisl_name",// тест на особенности мышления гуманитарное или точное
                "assertiv_name",//  тест ассертивности Райсу Шейнову
        };
        categories.add(new Category(categoryName,categoryTests));
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
