/*
 * Runs a 140-statement questionnaire in one Swing window and saves one participant's answers to a
 * semicolon-separated file. The participant types school, class, ID, gender, age and date into
 * text fields, then answers each statement with one of four buttons. Each button stores a score
 * from 3 down to 0 in Answers, moves to the next statement, and updates the shared counters that
 * the validity checks read. On the 140th answer, that button's listener copies the text fields
 * into the static info strings, sets Metka from three checks, calls WriteFile and exits. All state
 * is in static fields shared by the four listeners and a one-second timer.
 */
package dorvebex;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * All state is static and the listeners are anonymous classes created in main, so one run of the
 * program handles exactly one participant.
 */
public class Dorvebex {

    /**
     * The 140 statements are shown in array order, and each already carries its own number prefix.
     * Answers and questionIndex use the same indexes, so statement N is Question[N - 1] and its
     * score goes to Answers[N - 1].
     */
    static String[] Question = {"1. Мое слово всегда совпадает с делом.", //1B
        "2. Если я хочу что-нибудь сделать, но окружающие считают, что этого делать не стоит, то я готов отказаться от своих намерений. ", //2B
        "3. Я думаю, что люди, которые говорят, что что-то вредно для здоровья, часто просто перестраховываются.", //3B
        "4. Мне кажется, что без риска жизнь будет скучной.", //4B
        "5. После того как я проиграю в какую-нибудь игру я долго не могу успокоиться.", //5B
        "6. Меня охватывает беспокойство, когда я думаю о своих делах и заботах.", //6B
        "7. Нередко мне кажутся безвыходными положения, из которых можно найти выход. ", //7B
        "8. У меня есть друзья или близкие знакомые, пробовавшие наркотики. ", //8B
        "9. Я всегда делаю и говорю одно и то же. ", //9B
        "10. Родители уважают во мне личность. ", //10B
        "11. Мои одноклассники приветливы и доброжелательны со мной. ", //11B
        "12. Я стараюсь быть в курсе всего происходящего вокруг меня. ", //12B 
        "13. Мне легко долго сосредотачиваться на работе, которая мне не интересна. ", //13B
        "14. Если я как следует постараюсь, то я всегда найду решение даже сложным проблемам. ", //14B
        "15. Везде и всегда я прихожу вовремя. ", //15B
        "16. Мне трудно сказать \"нет\", когда меня о чем-либо просят. ", //16B
        "17. Я думаю, что иногда здоровый образ жизни не так полезен, как кажется. ", //17B
        "18. Я часто испытываю потребность в острых ощущениях. ", //18B
        "19. Я скучаю при решении задач, требующих обдумывания. ", //19B
        "20. Я так сильно переживаю свои разочарования, что потом долго не могу о них забыть. ", //20B
        "21. Неприятности меня сильно расстраивают, я падаю духом. ", //21B
        "22. У меня есть друзья или близкие знакомые, употребляющие наркотики. ", //22B
        "23. Я никогда и никуда не опаздываю. ", //23B
        "24. Дома интересуются моей жизнью. ", //24B
        "25. У меня с одноклассниками хорошие отношения. ", //25B
        "26. У меня мало свободного времени. ", //26B
        "27. Обычно я сохраняю спокойствие в ожидании опаздывающего к назначенному времени друга или подруги. ", //27B
        "28. Если мне что-либо мешает, то я все же нахожу пути достижения своей цели. ", //28B
        "29. Я всегда сдерживаю свои обещания. ", //29B
        "30. Для меня мнение друзей или знакомых важнее, чем мое собственное. ", //30B
        "31. Я думаю, что пытаясь полностью следовать правилам, люди часто упускают новые возможности. ", //31B
        "32. Мне кажется, что бурная и опасная жизнь интереснее, чем спокойная и размеренная. ", //32B
        "33. Я часто говорю, не подумав. ", //33B
        "34. Я стараюсь избегать критических ситуаций и трудностей. ", //34B
        "35. При больших неприятностях я склонен без достаточных оснований винить себя. ", //35B
        "36. Я видел (а) как мои знакомые употребляли наркотики. ", //36B
        "37. Все что я обещаю, я всегда выполняю, даже если меня никто не проверяет. ", //37B
        "38. В семье считают, что я добьюсь больших успехов в жизни. ", //38B
        "39. Я думаю, что мои одноклассники относятся ко мне хорошо. ", //39B
        "40. Мне нравится участвовать в конкурсах и соревнованиях. ", //40B
        "41. Всегда стараюсь продумать способ достижения цели, прежде чем начинать действовать. ", //41B
        "42. Мне довольно просто удается достичь своих целей. ", //42B
        "43. Я всегда говорю только о том, в чем хорошо разбираюсь. ", //43B
        "44. Мне трудно принимать самостоятельные решения без помощи друзей или знакомых. ", //44B
        "45. Я считаю, что взрослые часто запрещают детям что-то не потому, что это действительно опасно, а потому, что это неудобно им. ", //45B
        "46. Мне нравится испытывать себя в разных ситуациях. ", //46B
        "47. Если мне не удастся выиграть в какую-нибудь игру у моих сверстников, я обижусь и не буду больше играть. ", //47B
        "48. Я слишком переживаю из-за пустяков. ", //48B
        "49. Когда у меня что-то не получается, я срываю зло или досаду на окружающих. ", //49B
        "50. Некоторые из моих знакомых рассказывали мне, что пробовали или употребляли наркотики. ", //50B
        "51. Я всегда общаюсь только на темы, в которых хорошо разбираюсь.", //51B
        "52. Если у родителей есть свободное время, то они стараются провести его вместе со мной. ", //52B
        "53. В классе я не чувствую себя лишним.", //53B
        "54. Будет моя жизнь интересной или нет зависит от меня. ", //54B
        "55. Я всегда придерживаюсь своих планов, даже если приходится выбирать между ними и компанией друзей. ", //55B
        "56. В неожиданных ситуациях я всегда знаю, как я должен (должна) себя вести. ", //56B
        "57. Ко всем моим знакомым я отношусь с симпатией. ", //57B
        "58. Интересы, желания друзей или знакомых я часто ставлю выше своих собственных. ", //58B
        "59. Мне кажется, что самые лучшие вещи происходят, когда человек позволяет себе быть совершенно свободным от правил. ", //59B
        "60. Мне нравится делать что-либо на спор. ", //60B
        "61. Когда я раздражаюсь, то не могу сдержаться и говорю все, что думаю. ", //61B
        "62. Нередко я проигрываю из-за того, что недостаточно быстро принимаю решения. ", //62B
        "63. Я сильно нервничаю, когда не получается достичь задуманного. ", //63B
        "64. Я слышал, что моим знакомым предлагали попробовать наркотическое вещество. ", //64B
        "65. Мне нравятся все мои знакомые. ", //65B
        "66. Я знаю, что своим родителям я нравлюсь таким, какой я есть. ", //66B
        "67. Я думаю, что мои одноклассники будут жалеть, если мне придется перейти в другую школу. ", //67B
        "68. Моя жизнь наполнена интересными событиями и яркими впечатлениями. ", //68B
        "69. В случае неудачи я всегда стараюсь понять, что мною сделано неправильно. ", //69B
        "70. При непредвиденно возникающих трудностях я верю, что смогу с ними справиться. ", //70B
        "71. Я всегда говорю только правду. ", //71B
        "72. Мне важно, что обо мне думают друзья или знакомые. ", //72B
        "73. Я думаю, что большинство людей склонны солгать в своих интересах. ", //73B
        "74. Я считаю, что в жизни нужно уметь рисковать. ", //74B
        "75. Я часто себя ругаю за поспешные решения. ", //75B
        "76. Ожидаемые трудности, обычно, очень тревожат меня. ", //76B
        "77. Вас злит, что кому-то везет в жизни больше, чем вам. ", //77B
        "78. Среди моих знакомых есть такие, которые считают, что употребление наркотиков помогает справляться с жизненными трудностями. ", //78B
        "79. Я никогда не обманываю. ", //79B
        "80. Родители считают, что во мне больше достоинств, чем недостатков. ", //80B
        "81. Мои одноклассники прислушиваются к моему мнению. ", //81B
        "82. Мне интересно знакомиться с новыми людьми. ", //82B
        "83. Я могу довести начатое дело до конца, если даже возникает желание его бросить. ", //83B
        "84. Если я приложу достаточно усилий, то смогу справиться с большинством проблем. ", //84B
        "85. Я всегда соблюдаю правила при переходе улицы. ", //85B
        "86. У меня есть знакомый, просьбы и желания которого я выполню не задумываясь. ", //86B
        "87. Мне кажется, что большинство людей добиваются успеха в жизни не совсем честным путём. ", //87B
        "88. Неожиданности и экстрим дарят мне интерес к жизни. ", //88B
        "89. В повседневной жизни я часто действую под влиянием момента, не думая о возможных последствиях. ", //89B
        "90. Мне не хватает уверенности в себе. ", //90B
        "91. Когда у меня не получается добиться того, что я хочу, я чувствую отчаяние. ", //91B
        "92. В моем окружении есть люди, которые лечатся от наркомании. ", //92B
        "93. Даже когда я сильно тороплюсь, я соблюдаю правила дорожного движения. ", //93B
        "94. Я чувствую, что родители меня любят. ", //94B
        "95. Я думаю, что моим одноклассникам интересно проводить со мной свободное время. ", //95B
        "96. Я постоянно пытаюсь улучшить или изменить что-нибудь в своей жизни. ", //96B
        "97. Мне легко заставить себя переделать что-либо, когда меня не устраивает качество сделанного. ", //97B
        "98. Я готов(а) к любым трудностям, поскольку полагаюсь на собственные способности. ", //98B
        "99. Начав дело, я всегда завершаю его. ", //99B
        "100. Когда моими друзьями или знакомыми принимается какое-либо решение, я стараюсь быть на стороне большинства, независимо от того правильное оно или нет. ", //100B
        "101. Я считаю, что большинство людей честны главным образом потому, что боятся попасться. ", //101B
        "102. Я могу сесть в автомобиль, если знаю, что у него могут быть неисправны тормоза. ", //102B
        "103. У меня вызывают раздражение люди, которые не могут быстро решиться на что-нибудь. ", //103B
        "104. Я часто нервничаю. ", //104B
        "105. Жизненные трудности выводят меня из равновесия и заставляют нервничать. ", //105B
        "106. В своей жизни мне доводилось разговаривать с людьми, употребляющими наркотики. ", //106B
        "107. Я всегда довожу начатое дело до конца. ", //107B
        "108. Моим родителям нравятся мои увлечения. ", //108B
        "109. В школе у меня редко возникают конфликты со сверстниками. ", //109B
        "110. Я довольно хорошо справляюсь с большей частью ежедневных обязанностей. ", //110B
        "111. При необходимости, я могу заниматься своим делом даже в неудобной, неподходящей обстановке. ", //111B
        "112. Если передо мной встает какая-либо проблема, то я обычно нахожу несколько вариантов ее решения. ", //112B
        "113. У меня не бывает запрещенных желаний и мыслей. ", //113B
        "114. Мое поведение часто зависит от авторитетного мнения моих знакомых. ", //114B
        "115. Я думаю, что вполне допустимо обойти закон, если ты его прямо не нарушаешь. ", //115B
        "116. Мне нравится слушать рассказы о том, как можно экстремально провести время. ", //116B
        "117. Мне не свойственно долго перебирать разные варианты при принятии решения. ", //117B
        "118. Меня волнуют возможные неудачи. ", //118B
        "119. Меня сильно огорчает то, что не осуществляются планы и не сбываются надежды. ", //119B
        "120. Я считаю, что среди наркоманов есть хорошие люди, с которыми интересно поговорить. ", //120B
        "121. У меня не бывает мыслей, которые нужно скрывать от других. ", //121B
        "122. В семье уважают мое мнение и считаются с ним. ", //122B
        "123. В моем классе есть такой человек, которому я могу рассказать о своих проблемах. ", //123B
        "124. Я люблю заниматься спортом. ", //124B
        "125. Я всегда стараюсь выслушать собеседника не перебивая, даже если не терпится ему возразить. ", //125B
        "126. Я могу что-либо придумать даже в безвыходных на первый взгляд ситуациях. ", //126B
        "127. Я всегда соглашаюсь, когда мне указывают на мои ошибки. ", //127B
        "128. Я готов нарушить запрет, если его нарушают и мои товарищи. ", //128B
        "129. Я считаю, почти каждый соврет, чтобы избежать неприятностей. ", //129B
        "130. Мне нравятся занятия и увлечения, связанные с риском. ", //130B
        "131. Я ерзаю сидя на занятиях или представлениях. ", //131B
        "132. Я принимаю все слишком близко к сердцу. ", //132B
        "133. Мне кажется, что жизнь проходит мимо меня (проходит зря). ", //133B
        "134. Если я узнаю, что среди знакомых кто-то, пробует или употребляет наркотики я буду относится к нему, как и раньше. ", //134B
        "135. Я всегда охотно признаю свои шибки. ", //135B
        "136. Я чувствую, что дома мне доверяют. ", //136B
        "137. Мои одноклассники помогают мне, когда я нахожусь в сложной ситуации. ", //137B
        "138. Мне хочется быть впереди других в любом деле. ", //138B
        "139. Прежде чем начать какое-либо дело, я стараюсь собрать о нем как можно более полную информацию. ", //139B
        "140. Я обычно способен(на) держать ситуацию под контролем."}; //140B
    /**
     * Holds one score per statement: 3 for "Да", 2 for "Скорее да", 1 for "Скорее нет", 0 for
     * "Нет".
     */
    static int[] Answers = new int[140];
    /**
     * Counts the answers given so far and is also the index of the statement on screen. It goes
     * from 0 to 140, and the last answer is the one that makes it 140.
     */
    static int questionIndex = 0;
    /**
     * These six strings are overwritten with the text field contents before any listener calls
     * WriteFile, so the "000"/"00" starting values do not reach the file through that path.
     */
    static String SchoolInfo = "000";
    static String Class = "000";
    static String IDInfo = "000";
    static String Gender = "000";
    static String AgeInfo = "00";
    static String Time = "000";
    /**
     * Stays "0" unless one of the checks sets it to "1". Nothing sets it back to "0".
     */
    static String Metka = "0";
    /**
     * Set once questionIndex reaches 140. It stops the label from being updated and triggers the
     * final save.
     */
    static boolean End = false;
    /**
     * Length of the current run of identical button presses minus one. The first press of a new
     * button resets it to 0.
     */
    static int Repeats = 0;
    /**
     * The button number, 1 to 4, of the previous answer, or 0 before the first answer. Because no
     * button is 0, the first press always starts a new run.
     */
    static int LastButton = 0;
    /**
     * Answ1 to Answ4 count how often each button was pressed. At the end they add up to 140.
     */
    static int Answ1 = 0;
    static int Answ2 = 0;
    static int Answ3 = 0;
    static int Answ4 = 0;
    static Timer timer;
    /**
     * Incremented by the timer once per tick from the moment main starts the timer. It therefore
     * counts time spent filling in the info fields as well as answering.
     */
    static int Sec = 0;

    /**
     * Writes two rows separated by ";": a header and the data. Each row has 7 info columns
     * followed by 140 answer columns. The file name is built from the ID and school fields, with
     * path separators in them replaced by "_" so that the file stays in C:\test.
     */
    private static void WriteFile() throws Exception {
        // FileWriter does not create directories, so C:\test must already exist. If it does not,
        // the caller logs the exception and WriteFailed offers to write the file again. Text is
        // encoded with the platform default charset, which affects the Cyrillic headers.
        FileWriter nFile = new FileWriter("C:\\test\\" + (IDInfo + "_" + SchoolInfo).replaceAll("[\\\\/]", "_") + "_результат_140.csv");//open the file
        // The header row has 147 columns, matching the 7 info values and 140 scores written below
        // in the same order.
        nFile.write("Образовательная организация;");
        nFile.write("Класс / Учебная группа;");
        nFile.write("Индивидуальный шифр;");
        nFile.write("Пол;");
        nFile.write("Возраст;");
        nFile.write("Время тестирования;");
        nFile.write("Метка;");
        // The + operators apply left to right, so i + 1 is added as numbers before the ";" is
        // appended. With i = 0 this writes "1;", not "01;".
        for (int i = 0; i < 140; i++) nFile.write(i + 1 + ";");
        // Only the header row ends with a line break. The data row ends with the ";" after the
        // last score.
        nFile.write("\r\n");
        // Values are written exactly as typed, with no quoting, so each must not itself contain
        // ";" for the columns to stay aligned.
        nFile.write(SchoolInfo + ";");
        nFile.write(Class + ";");
        nFile.write(IDInfo + ";");
        nFile.write(Gender + ";");
        nFile.write(AgeInfo + ";");
        nFile.write(Time + ";");
        nFile.write(Metka + ";");
        // Every value, including the 140th score, is followed by ";". The row therefore ends with
        // a separator, just as the header does.
        for (int i = 0; i < 140; i++) nFile.write(Answers[i] + ";");
        // The text only reaches the file once the writer is closed. If a write throws first, the
        // caller's retry opens a new FileWriter on the same name, which replaces the file's
        // contents.
        nFile.close();
    }

    /**
     * Tells the user that the result file could not be written and writes it again each time they
     * ask, exiting once it is written. If they decline, the window stays open.
     */
    private static void WriteFailed(JFrame frame, Exception ex) {
        // showConfirmDialog returns YES_OPTION only for the Yes button. No, or closing the dialog,
        // ends the loop and returns to the listener without exiting.
        while (JOptionPane.showConfirmDialog(frame,
                "Не удалось записать файл результата:\n" + ex.getMessage() + "\nПовторить запись?",
                "Ошибка", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE) == JOptionPane.YES_OPTION) {
            try {
                WriteFile();
                System.exit(0);
            } catch (Exception again) {
                // Keeps the latest failure, so the next dialog shows why this retry failed rather
                // than the first error.
                ex = again;
                Logger.getLogger(Dorvebex.class.getName()).log(Level.SEVERE, null, again);
            }
        }
    }

    /**
     * Builds the window, wires the four answer buttons and the timer, and then returns. From then
     * on, everything happens in the listeners on the Swing event thread.
     */
    public static void main(String[] arguments) throws Exception {
        // Sets each of the 140 scores to 0 before any answer arrives.
        for (int i = 0; i < 140; i++) {
            Answers[i] = 0;
        }

        final JFrame frame = new JFrame("Тест на 140 вопросов");
        frame.setSize(1060, 380);
        // Closing the window ends the program at once. If that happens before the 140th answer, no
        // file is written.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Four equal rows, filled in the order the panels are added at the end of main:
        // instructions, info fields, statement, buttons.
        frame.setLayout(new GridLayout(4, 1));
        frame.setLocation(200, 200);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        JPanel TextPanel = new JPanel();
        TextPanel.setLayout(new FlowLayout());
        JPanel QePanel = new JPanel();
        QePanel.setLayout(new FlowLayout());
        JPanel InfoPanel = new JPanel();
        InfoPanel.setLayout(new FlowLayout());

        // Starts on Question[0] because questionIndex starts at 0. Each listener then shows
        // Question[questionIndex] after incrementing, so the label always shows the next
        // unanswered statement.
        final JLabel text = new JLabel(Question[0],
                SwingConstants.CENTER);
        // A plain-text JLabel does not wrap, so the instructions are split over four labels that
        // the FlowLayout of InfoPanel places in sequence.
        JLabel info1 = new JLabel("Вам будет предъявлена серия утверждений. Оценивая каждое из них не тратьте слишком много времени на раздумья. Наиболее естественна первая ");
        JLabel info2 = new JLabel(" непосредственная реакция. Здесь нет правильных или неправильных ответов. Старайтесь отвечать искренно, иначе Ваши ответы будут распознаны ");
        JLabel info3 = new JLabel("как недостоверные. Внимательно вчитывайтесь в текст, дочитывая до конца каждое утверждение и оценивая его как верное или неверное по ");
        JLabel info4 = new JLabel("отношению к Вам. Для каждого утверждения можно выбрать только один вариант ответа.");
        JButton v1 = new JButton("Да");
        v1.setToolTipText("V1B");
        JButton v2 = new JButton("Скорее да");
        v2.setToolTipText("V2B");
        JButton v3 = new JButton("Скорее нет");
        v3.setToolTipText("V3B");
        JButton v4 = new JButton("Нет");
        v4.setToolTipText("V4B");
        // The six fields are read only when the last answer arrives, so the participant may fill
        // or change them at any time before then.
        JTextField School = new JTextField(15);
        JLabel Schooltext = new JLabel("Школа:");
        JTextField Klass = new JTextField(4);
        JLabel Klasstext = new JLabel("Класс:");
        JTextField ID = new JTextField(4);
        JLabel IDtext = new JLabel("ID:");
        JTextField pol = new JTextField(4);
        JLabel poltext = new JLabel("Пол (м/ж):");
        JTextField Age = new JTextField(4);
        JLabel Agetext = new JLabel("Возраст:");
        JTextField data = new JTextField(15);
        JLabel datatext = new JLabel("Дата:");

        // "Да" scores 3. The v2, v3 and v4 listeners repeat the same steps with their own button
        // number, counter and score, so any change to the flow must be made in all four.
        v1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Example: pressing "Да" five times in a row gives Repeats values of 0, 1, 2, 3
                // and 4. A different button in between resets the count.
                if (LastButton == 1) Repeats++;
                else Repeats = 0;
                // Flags the result as soon as 26 identical answers have come in a row, since
                // Repeats counts the run minus one.
                if (Repeats > 24) Metka = "1";
                LastButton = 1;
                Answ1++;
                // Writes before incrementing, so the score lands at the index of the statement
                // that was on screen.
                Answers[questionIndex] = 3;
                questionIndex++;
                // Guards the label update below. Without it, the 140th answer would read
                // Question[140], past the end of the array.
                if (questionIndex == 140) End = true;
                if (!End) {
                    text.setText(Question[questionIndex]);
                }
                try {
                    if (End) {
                        // The fields are copied only here, so WriteFile and any retry from
                        // WriteFailed both see the values typed before the last answer.
                        SchoolInfo = School.getText();
                        IDInfo = ID.getText();
                        AgeInfo = Age.getText();
                        Class = Klass.getText();
                        Gender = pol.getText();
                        Time = data.getText();
                        // Flags the result when 99 or more of the 140 answers went to one button.
                        if (Answ1 > 98 || Answ2 > 98 || Answ3 > 98 || Answ4 > 98) Metka = "1";
                        // 620 seconds is 10 minutes 20 seconds of timer ticks since start. For
                        // example, finishing when Sec is 600 flags the result. Swing's Timer
                        // coalesces ticks by default, so a busy event thread can make Sec lag
                        // behind real time.
                        if (Sec < 620) Metka = "1";
                        WriteFile();
                        // Exit is reached only after the file has been written. If the write
                        // throws, WriteFailed tells the user and offers to write it again.
                        System.exit(0);
                    }
                } catch (Exception ex) {
                    // Only WriteFile can throw inside this block, so reaching here means the
                    // result file was not written.
                    Logger.getLogger(Dorvebex.class.getName()).log(Level.SEVERE, null, ex);
                    WriteFailed(frame, ex);
                }
            }
        });

        // "Скорее да" scores 2. It otherwise follows the v1 listener, counting into Answ2 and
        // extending runs when LastButton is 2.
        v2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                if (LastButton == 2) Repeats++;
                else Repeats = 0;
                if (Repeats > 24) Metka = "1";
                LastButton = 2;
                Answ2++;
                // Same order as v1: the score is stored at the current index, then the index
                // advances.
                Answers[questionIndex] = 2;
                questionIndex++;
                if (questionIndex == 140) End = true;
                if (!End) {
                    text.setText(Question[questionIndex]);
                }
                try {
                    if (End) {
                        SchoolInfo = School.getText();
                        IDInfo = ID.getText();
                        AgeInfo = Age.getText();
                        Class = Klass.getText();
                        Gender = pol.getText();
                        Time = data.getText();
                        // Same threshold as in v1: 99 or more of the 140 answers on one button.
                        // The sum is 140, so at most one counter can pass it.
                        if (Answ1 > 98 || Answ2 > 98 || Answ3 > 98 || Answ4 > 98) Metka = "1";
                        if (Sec < 620) Metka = "1";
                        WriteFile();
                        System.exit(0);
                    }
                } catch (Exception ex) {
                    Logger.getLogger(Dorvebex.class.getName()).log(Level.SEVERE, null, ex);
                    WriteFailed(frame, ex);
                }
            }
        });

        // "Скорее нет" scores 1. It counts into Answ3 and extends runs when LastButton is 3.
        v3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                if (LastButton == 3) Repeats++;
                else Repeats = 0;
                if (Repeats > 24) Metka = "1";
                LastButton = 3;
                Answ3++;
                // A score of 1 marks the third button, so the stored scores fall in step from 3
                // for the first button to 0 for the fourth.
                Answers[questionIndex] = 1;
                questionIndex++;
                if (questionIndex == 140) End = true;
                if (!End) {
                    text.setText(Question[questionIndex]);
                }
                try {
                    if (End) {
                        SchoolInfo = School.getText();
                        IDInfo = ID.getText();
                        AgeInfo = Age.getText();
                        Class = Klass.getText();
                        Gender = pol.getText();
                        Time = data.getText();
                        if (Answ1 > 98 || Answ2 > 98 || Answ3 > 98 || Answ4 > 98) Metka = "1";
                        // Reads the same Sec the timer increments. Timer actions and button
                        // actions both run on the event dispatch thread, so Sec is only touched
                        // from that one thread.
                        if (Sec < 620) Metka = "1";
                        WriteFile();
                        System.exit(0);
                    }
                } catch (Exception ex) {
                    Logger.getLogger(Dorvebex.class.getName()).log(Level.SEVERE, null, ex);
                    WriteFailed(frame, ex);
                }
            }
        });

        // "Нет" scores 0, the same value main puts in every slot. It counts into Answ4 and extends
        // runs when LastButton is 4.
        v4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                if (LastButton == 4) Repeats++;
                else Repeats = 0;
                if (Repeats > 24) Metka = "1";
                LastButton = 4;
                Answ4++;
                // A 0 written here is indistinguishable from the starting value, but every slot
                // has been written by the time WriteFile runs, because saving happens only after
                // 140 answers.
                Answers[questionIndex] = 0;
                questionIndex++;
                if (questionIndex == 140) End = true;
                if (!End) {
                    text.setText(Question[questionIndex]);
                }
                try {
                    if (End) {
                        SchoolInfo = School.getText();
                        IDInfo = ID.getText();
                        AgeInfo = Age.getText();
                        Class = Klass.getText();
                        Gender = pol.getText();
                        Time = data.getText();
                        // Example: 100 presses of "Нет" make Answ4 equal 100, which passes 98 and
                        // sets Metka to "1" even when no run reached 26.
                        if (Answ1 > 98 || Answ2 > 98 || Answ3 > 98 || Answ4 > 98) Metka = "1";
                        if (Sec < 620) Metka = "1";
                        WriteFile();
                        System.exit(0);
                    }
                } catch (Exception ex) {
                    Logger.getLogger(Dorvebex.class.getName()).log(Level.SEVERE, null, ex);
                    WriteFailed(frame, ex);
                }
            }
        });

        // Fires on the Swing event thread every 1000 ms and only increments Sec. Nothing stops it,
        // because the program exits after saving.
        timer = new Timer(1000, new ActionListener() { public void actionPerformed(ActionEvent e) { Sec++; }});
        timer.start();

        // The four instruction labels go into one flow panel, which wraps them at the frame width
        // of 1060 pixels.
        InfoPanel.add(info1);
        InfoPanel.add(info2);
        InfoPanel.add(info3);
        InfoPanel.add(info4);
        TextPanel.add(Schooltext);
        TextPanel.add(School);
        TextPanel.add(Klasstext);
        TextPanel.add(Klass);
        TextPanel.add(IDtext);
        TextPanel.add(ID);
        TextPanel.add(poltext);
        TextPanel.add(pol);
        TextPanel.add(Agetext);
        TextPanel.add(Age);
        TextPanel.add(datatext);
        TextPanel.add(data);
        QePanel.add(text);
        buttonPanel.add(v1);
        buttonPanel.add(v2);
        buttonPanel.add(v3);
        buttonPanel.add(v4);
        // The order of these four add calls sets the top-to-bottom row order of the GridLayout.
        frame.add(InfoPanel);
        frame.add(TextPanel);
        frame.add(QePanel);
        frame.add(buttonPanel);
        // The window is shown last, after every listener and the timer are in place, so no button
        // can be pressed before its listener exists.
        frame.setVisible(true);
    }
}
