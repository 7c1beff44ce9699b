/**
 * Serves the game's user-visible texts by number, taking the wording from whichever language the
 * shared static language field names at the moment of the call. Each language has its own block of
 * id-to-text cases, and an id means the same message in every block, so id 5 is the new-game label
 * in each language. The class holds no state of its own and builds no text; every result is one of
 * the literals below or the empty string. Ids fall into ranges for menus and dialogs, help pages,
 * tutorial lines, recipe names and effects, shop and result messages, place names, effect pop-ups
 * and opponent names.
 */
public final class GameStrings {

    /**
     * Returns the text for index in the language picked by KebabCanvas.language. Indexes missing
     * from the chosen language fall through to the shared language-name switch below and, if not
     * found there either, to the empty string, so this method never returns null.
     */
    public static String getString(int index) 
    {
        // The language is read from KebabCanvas.language, not from a parameter, so the result of
        // a call depends on that static field at the moment of the call. Only the values 0, 2, 4,
        // 5 and 6 have text blocks here; any other value skips all of them and yields only the
        // language names or "".
        switch(KebabCanvas.language)
        {
            // Block for language value 0. It holds ids 0–10, 12, 20–23, 51, 53–55, 57–65, 100–115,
            // 117–188, 191–192, 200–206 and 210–215. Any other id, for example 11, 52, 56, 116,
            // 189 or 190, matches no case here and leaves through the break after this inner
            // switch.
            case 0: //english
                // Every case in this inner switch ends in a return, so a matched id exits the
                // whole method at once and no case can run into the next one. Only an id with no
                // case here reaches the closing brace and then the break.
                switch(index)
                {
                    case 0: return "Press any key";
                    // Ids 1 and 2 are phrased as questions. The method returns only the question
                    // sentence, and no id in this block holds a yes or no label to go with it.
                    case 1: return "Enable Sound?";
                    case 2: return "Quit the game?";
                    case 3: return "More Games";
                    case 4: return "Resume";
                    // Ids stay fixed across the blocks, so the number picks the message and the
                    // language field picks the wording. For example, getString(5) returns "New
                    // Game" under value 0 and "Neues Spiel" under value 2.
                    case 5: return "New Game";
                    case 6: return "Options";
                    case 7: return "Help";
                    case 8: return "About Game";
                    case 9: return "Quit";
                    case 10: return "Sound";
                    // Id 11 appears in no block and not in the shared table at the bottom, so
                    // getString(11) returns "" under every language value. The entry after Sound
                    // is therefore 12.
                    case 12: return "Language";
                    // Id 20 puts a whole screen of text into one literal. Each \n becomes a single
                    // line-feed character in the returned String and \n\n leaves an empty line, so
                    // the caller receives text that is already broken into lines.
                    case 20: return "Kebab Manager Deluxe\n\n© 2010 Example Studio Ltd\nAll rights reserved\n\nQuestions or problems?\nhelp@studio.example\nwww.studio.example\n\nExample Street 1\n12345 Sampletown\nGermany";
                    // Id 21 holds a warning and a confirmation question in one string, separated
                    // by a blank line. No button text is part of it.
                    case 21: return "Warning! After starting new game your current game progress will be lost.\n\nAre you sure you want to continue?";
                    case 22: return "Landscape mode not supported";
                    // After 23 this block jumps to 51. Ids 13–19 and 24 fall inside the numbers
                    // used so far, but no language block has a case for them. A lookup of any of
                    // them therefore always ends in the shared switch, so getString(17) returns
                    // "Italiano" under every language value.
                    case 23: return "Highscore";
                    //ingame menu
                    case 51: return "Quit to Main menu";
                    // Id 52 has no entry, so the in-game menu texts run 51, 53, 54, 55. Here id 53
                    // is one sentence. The blocks for values 2, 4, 5 and 6 add a blank line and a
                    // quit question, so the same id returns two paragraphs there.
                    case 53: return "If you quit the minigame, you will have to play it from the begining once again.";
                    // Ids 54 and 55 are the short results for losing and winning. Id 56 is absent
                    // from every block, so it returns "".
                    case 54: return "You lost!";
                    case 55: return "You won!";
                    // Ids 57–64 alternate between heading and body: each odd id holds a title and
                    // the even id after it holds the text for that title. For example, 59 "Goal"
                    // is followed by the goal text at 60, and 61 "City" by the city text at 62.
                    case 57: return "Controls";
                    // The key numbers 2, 4, 6, 8 and 5 are only words inside this text, because
                    // the method does no input handling. If the controls change, this id has to be
                    // edited by hand in all five blocks.
                    case 58: return "Use 2, 4, 6 and 8 keys to navigate and 5 to execute.";
                    case 59: return "Goal";
                    // Id 60 comes back unchanged and at full length, with one \n\n paragraph
                    // break. No wrapping, shortening or trimming happens in this method.
                    case 60: return "You are a young kebab seller with an ambition to become an influatial kebab magnate and rule the whole city. On your way to the top you will have to acquire new customers, make money and beat local opponents who will want to stop you at any cost.\n\nShow that you are the best and conquer the whole city!";
                    case 61: return "City";
                    // Id 62 speaks of six districts. The six opponent names at 210–215 and the
                    // twenty-two place names at 165–186 are separate ids, and nothing in this
                    // method links a district to its places.
                    case 62: return "The city consists of six different districts. In each district there is a shop and some locations that you will have to conquer. In order to conquer a new location you will have to satisfy the customers by selling your delicious kebabs. Be careful as there are dangerous opponents blocking the way to new locations!!! Beat them and conquer all the locations to move to the next district.";
                    case 63: return "MiniGame";
                    // Id 64 here contains three \n\n breaks, while the value 4 version of the same
                    // id has none. The number of paragraphs an id returns therefore depends on the
                    // language, not on the id.
                    case 64: return "There are two different mini game modes in the game.\n\nIn the daily business mode your goal will be to collect food ingredients according to the customers' orders. Make sure you prepare your kebabs fast enough, otherwise your customers will be unsatisfied and you will lose them all.\n\nIn the fight mode you will have to collect the ingredients faster than your opponents or kill them by collecting skulls. It is up to you which strategy you will choose.\n\nYou will find more details about the mini games in the tutorial.";
                    // Id 65 is the last entry before the tutorial range begins at 100. Ids 66–99
                    // exist in no block and in no shared case, so each of them returns "".
                    case 65: return "Congratulations, boy!\n\nI always believed in you and prayed for you. Now you are the king of the big city! The kebab empire that you have built will bring you fame and fortune.";
                    //tutorial path
                    case 100: return "Welcome to the big city world, young boy. Some people call me Spicy King but you can call me Big Dan. I see you are new here. So let me tell you a few words how to survive on the streets of the big city.";
                    // Tutorial ids run 100–115 and then 117. There is no 116 anywhere, so a caller
                    // that steps through them one by one gets "" at 116.
                    case 101: return "As you can see the city is divided into different locations. The red points show where you can find customers and earn some money. The blue point stands for the local shop where you can find interesting stuff.";
                    case 102: return "Your task is easy: Conquer all the red locations! Choose an appropriate way to go and be careful as the chosen way might be dangerous! You can meet local competitors during the way. You have to be ready for that!";
                    // Id 103 names the keys 4, 6 and 5, some of the same keys that id 58 lists.
                    // The two texts describe the same input in different words, so a change to one
                    // has to be carried over to the other in every block.
                    case 103: return "To move use 4 and 6 or directional keys on d-pad. To choose a location push 5 or fire on d-pad!\n\nNow go ahead and practice yourself!";
                    case 104: return "Welcome to the shop, boy! Here you can find some stuff to upgrade your work space and prepare yourself for a combat.\n\nGo and pick one you like and don't spend all money. You will need it.\n\nYou will be always welcome here. Just find the local shop to visit!";
                    case 105: return "First work day, huh! To satisfy your customers you have to collect food ingredients according to the customers' orders.";
                    // Id 106 lists six ingredients in this order: garlic sauce, cabbage, meat,
                    // pita bread, tomato, lettuce. The effect texts at 140 and 143 name five of
                    // them, while 139 and 141 cover meat on its own.
                    case 106: return "In the top left corner you can see the ingredient scales that indicate an amount of food products of different kinds: garlic sauce, cabbage, meat, pita bread, tomato, lettuce. Make sure they don't fall to zero, otherwise your customers will be unsatisfied and you will lose them all!";
                    case 107: return "To make them happy you have to fill in all the ingredient scales with appropriate kind. Just swap one ingredient with an adjacent ingredient to form a horizontal or vertical chain of three or more ingredients. Ingredients disappear when chains are formed and new ones fall from the top to fill in the gaps.";
                    case 108: return "The highlighted number shows you how many customers you have. The more customers you have the more food ingredients you need.";
                    // Id 109 states the thresholds: no empty scale keeps customers happy, one
                    // lowers satisfaction, two make them unhappy and three end the game. These
                    // counts exist only as text here, and this method checks none of them.
                    case 109: return "The emoticons show the satisfaction level of your customers. As long as none of the ingredient scales drop to zero your customers will be happy. Once one of the ingredient scales reaches zero your customers' satisfaction level will drop. As soon as two scales reach zero your customers will get unhappy and once three ingredient scales drop to zero they will get mad, the game will be over and you will have to start again.\n\nFinish the work day with a happy customer's face and you will get a money bonus!";
                    case 110: return "There is a time bar on the top of the game field. Your work day is limited by time, remember that.\n\nI count on you, boy. Just don't let me down on you first work day.";
                    // Id 111 promises 2 or 3 times more points from jokers. Like every number in
                    // these strings it is fixed text, so a scoring change needs a matching edit in
                    // each of the five blocks.
                    case 111: return "Oh, by the way... Jokers appear when more than three identical ingredients are formed or when you form two lines of identical ingredients in one swap. Use joker to form a chain and you will get 2 or 3 times more points.";
                    case 112: return "See the wand symbol in the bottom left corner? Press the left soft key to cast spells!";
                    // Id 113 gives two ways to win a fight: fill every scale first, or take the
                    // rival's respect to zero. Ids 114 and 115 then explain the respect bar and
                    // the skulls that lower it.
                    case 113: return "You have been challenged for a battle. To win you have to fill in all food ingredient scales before your competitor or drop the competitors' respect points to zero. Now fight like a man and don't disappoint me!";
                    case 114: return "Next to your food ingredient scales you can see the respect points - your life bar. I hope you knew what kind of business you deal with? It's a very dangerous way that can lead you to death!";
                    case 115: return "Black poison pills with sculls! Yeah, boy. These are your bullets to improve yourself as a real Kebab magnate! They directly damage the competitor's respect points. Be afraid of red sculls! They are deadly dangerous!";
                    // Id 117 ends the tutorial run, and the recipe names begin at the next id,
                    // 118, with no gap.
                    case 117: return "On the bottom left corner you can see your special recipes. Remember each recipe has special effect. Use them wisely to strike the competitor or defence yourself. Now try to use a recipe.";
                    //special recipes
                    case 118: return "Long kebab stick";
                    // Recipe names occupy 118–138, twenty-one ids, and every block has all of
                    // them. Any id in that range therefore returns a non-empty name under values
                    // 0, 2, 4, 5 and 6.
                    case 119: return "Small refrigerator";
                    case 120: return "Double kebab";
                    case 121: return "Night illumination";
                    case 122: return "Big refrigerator";
                    case 123: return "Full night illumination";
                    case 124: return "Oil drop";
                    case 125: return "Mr. pepper";
                    case 126: return "Cabbagino";
                    case 127: return "Escalope";
                    case 128: return "Baker dream";
                    case 129: return "Salad Twister";
                    case 130: return "Garlicinio";
                    case 131: return "Respectus";
                    case 132: return "Randomizo";
                    case 133: return "Bananana";
                    case 134: return "Balsamico";
                    case 135: return "Salad power";
                    case 136: return "Crispy fusion";
                    case 137: return "Spicy boost";
                    case 138: return "Veg. leaf";
                    // Effect texts occupy 139–159, again twenty-one ids, and line up with the
                    // names by an offset of 21: the name at id n has its effect at n + 21. For
                    // example, 118 "Long kebab stick" pairs with 139 "meat +3", 119 "Small
                    // refrigerator" pairs with 140, and 122 "Big refrigerator" pairs with 143, the
                    // +6 form of 140.
                    case 139: return "meat +3";
                    case 140: return "garlic, cabbages, pita bread, tomato, salat +3";
                    case 141: return "meat +6";
                    // Ids 142 and 144 give the work-time change as percentages, -10% for 121 and
                    // -20% for 123 under the offset of 21. The % sign is plain text and is
                    // returned as it is.
                    case 142: return "work time -10%";
                    case 143: return "garlic, cabbage, pita bread, tomato, salat +6";
                    case 144: return "work time -20%";
                    case 145: return "all ingredients +3";
                    // Ids 146–151 each lower one opponent ingredient by 6, one ingredient per id,
                    // and pair with the names at 125–130. Id 158 applies the same -6 to all of
                    // them at once.
                    case 146: return "opponent's tomato -6";
                    case 147: return "opponent's cabbage -6";
                    case 148: return "opponent's meat -6";
                    case 149: return "opponent's pita bread -6";
                    case 150: return "opponent's salat -6";
                    case 151: return "opponent's garlic -6";
                    // Id 152 adds 20 respect points, while id 163 reports a gain of 10 after a won
                    // fight. These two figures are separate texts, and the method keeps no link
                    // between them.
                    case 152: return "respect points +20";
                    // Ids 153 and 159 describe protection lasting one turn and two turns. Id 154
                    // makes the opponent skip a turn, and id 157 adds a turn.
                    case 153: return "protection from one of the ingredients (randomly chosen) during 1 turn";
                    case 154: return "opponent skips 1 turn";
                    case 155: return "all ingredients +6";
                    case 156: return "turn all cabbage ingredients in to salat ingredients";
                    case 157: return "add 1 turn";
                    case 158: return "reduces all opponent's ingredients -6";
                    case 159: return "protection from any opponent's recipe during 2 turns";
                    
                    
                    // Id 160 begins the shop and result messages and follows the last effect text
                    // at 159 directly, so the 139–159 range stays complete.
                    case 160: return "Buy";
                    // Ids 161 and 162 form a success and failure pair. Ids 163 and 164 do the same
                    // for a fight that was won or lost.
                    case 161: return "I knew you could work it out, boy. Good job. Keep on!";
                    case 162: return "Hey, boy. Don't give up. Who said it will be easy?!";
                    case 163: return "Wow, you did it. You are the man! Thanks to the experience gained in this fight your respect level increased by 10 points.";
                    case 164: return "The opponent was too tough for you. I hope you can beat him next time!";
                    // Place names fill 165–186, twenty-two ids with no gaps, and are followed by
                    // the single shop label at 187.
                    case 165: return "Slums";
                    case 166: return "Dirty Blocks";
                    case 167: return "Tsong place";
                    case 168: return "Ley Alley";
                    case 169: return "TaoTao Restaurant";
                    case 170: return "Beijing Road";
                    case 171: return "Outskirts";
                    case 172: return "Baklawood";
                    case 173: return "Kurab Bay";
                    case 174: return "Nugaland";
                    case 175: return "Cervim Square";
                    case 176: return "Cerbet Market";
                    case 177: return "Isis Alley";
                    case 178: return "Hookah Centre";
                    case 179: return "Time Square";
                    case 180: return "Riverside";
                    // The inner quotation marks are escaped as \" so that they become part of the
                    // returned text. Removing the backslashes would end the literal early and stop
                    // the file from compiling.
                    case 181: return "\"Golden palace\" Casino";
                    case 182: return "Skyscrapers";
                    case 183: return "Red Square";
                    case 184: return "Downtown Streets";
                    case 185: return "Butovo District";
                    case 186: return "Fame Road";
                    case 187: return "Shop";
                    // Id 188 is the last id before 191 that all five blocks share. Id 189 exists
                    // only under value 2, and 190 exists nowhere, so getString(190) returns "" for
                    // every language.
                    case 188: return "You already have";
                    case 191: return "Collect coins to earn money and buy useful items in the shop!";
                    // Ids 191 and 192 are tutorial-style texts placed after the shop ids instead
                    // of in the 100–117 run, so the tutorial lines do not form one contiguous
                    // range.
                    case 192: return "There is one more important thing. You will get an extra turn every time you combine 4 or more ingredients, but you will lose a turn when you make a wrong move. Remember that the same rules work for your opponents!\n\nNow that you know everything go and win this battle. By the way there is no time limitation here! Good luck!";
                    
                        //SPECIAL EFFECTS
                    case 200: return "COMBO";
                    // Effect pop-ups run from 200 to 205. Id 200 has the same word in every block,
                    // so it reads the same whatever the language.
                    case 201: return "You get a Jocker";
                    case 202: return "You get a red Skull";
                    case 203: return "Extra turn";
                    case 204: return "Wrong move. Turn lost.";
                    // Id 205 ends with the word for the bonus and has no amount, colon or full
                    // stop. Any figure shown with it is not part of this string.
                    case 205: return "Great Job! You satisfied all your costumers. Your Bonus";
                   
                    //npc nick
                        
                    case 206: return "Nick";
                        
                   //ingame boss names
                        
                    case 210: return "Shabby Street";
                    // Opponent names take the six ids 210–215. Ids 193–199 and 207–209 are unused,
                    // so getString(208) returns "".
                    case 211: return "Dong Pan Street";
                    case 212: return "Arabic Market";
                    case 213: return "Turkish Market";
                    case 214: return "Down Street";
                    // Id 215 is the highest id in this block. Anything larger matches nothing
                    // here, reaches the break below, finds no shared entry either, and ends as "".
                    case 215: return "Russian Market";
                }
                // This break stops a missed id from falling into the value 2 block. Without it,
                // getString(189) under value 0 would return the German "Mal" instead of "".
                break;
            // Block for language value 2, written in German. It covers the same ids as the value 0
            // block plus 189, so that is the only id where the coverage differs.
            case 2: //niemiecki
                // Under value 2, getString(6) returns "Optionen" from this switch, and neither the
                // later blocks nor the shared table are consulted.
                switch(index)
                {
                    case 0: return "Beliebige Taste drücken";
                    case 1: return "Ton einschalten?";
                    case 2: return "Wirklich beenden?";
                    case 3: return "Mehr Spiele";
                    case 4: return "Weiter";
                    case 5: return "Neues Spiel";
                    case 6: return "Optionen";
                    case 7: return "Hilfe";
                    case 8: return "Impressum";
                    case 9: return "Beenden";
                    case 10: return "Ton";
                    case 12: return "Sprache auswählen";
                    // This block's id 20 keeps the same \n layout as the value 0 version and
                    // translates only the question line, so both return the same number of lines.
                    case 20: return "Kebab Manager Deluxe\n\n© 2010 Example Studio Ltd\nAll rights reserved\n\nFragen oder Probleme?\nhelp@studio.example\nwww.studio.example\n\nExample Street 1\n12345 Sampletown\nGermany";
                    case 21: return "Achtung! Wenn du ein neues Spiel startest, wird dein aktueller Spielstand überschrieben.\n\nMöchtest du wirklich fortfahren?";
                    case 22: return "Landschaftsmodus wird nicht unterstützt";
                    case 23: return "Highscore";
                            
                        //ingame menu German
                    case 51: return "Zum Hauptmenü";
                    // The added second paragraph makes id 53 two paragraphs here against one under
                    // value 0. The blocks for values 4, 5 and 6 follow this longer form.
                    case 53: return "Wenn du das Minispiel beendest, musst du noch einmal von vorne anfangen.\n\nWirklich beenden?";
                    case 54: return "Verloren!";
                    case 55: return "Gewonnen!";
                    case 57: return "Steuerung";
                    case 58: return "Nutze die Tasten 2, 4, 6 und 8 zum Navigieren und die Taste 5 um zu Bestätigen.";
                    case 59: return "Ziel";
                    // Id 60 has no \n\n break here, unlike the value 0 text, so the same id can
                    // come back as one paragraph or two depending on the language.
                    case 60: return "Als junger Kebab Besitzer hast du es dir zur Aufgabe gemacht, der einflussreichste Dönerverkäufer der Stadt zu werden. Werbe für deinen Weg an die Spitze neue Kunden, verdiene Unmengen an Geld und besiege die lokalen Kontrahenten, die dich um jeden Preis aufhalten wollen! Beweise ihnen, dass du der einzig wahre Kebab Manager bist!";
                    case 61: return "Stadt";
                    case 62: return "Die Stadt besteht aus lauter verschiedenen Distrikten. In jedem Teil der Stadt findest du einen lokalen Shop Inhaber, bei dem du dich mit geheimen Rezepten und Tränken eindecken kannst. Um dein Territorium zu vergrößern, musst du die Bedürfnisse deiner Kunden befriedigen und die lokalen Shop Besitzer in einem packenden Zweikampf besiegen.";
                    case 63: return "Minispiel";
                    case 64: return "In Kebab Manager gibt es zwei verschiedene Spielmodi.\n\nBeim täglichen Geschäft ist es deine Aufgabe die Nachfrage und Bestellungen deiner Kunden zu befriedigen. Stell sicher, dass du deine Döner schnell genug zubereitest, da du ansonsten deine Kunden verärgerst und alles wieder verlierst!\n\nIm Kampfmodus gibt es zwei Möglichkeiten zu gewinnen. Entweder die friedliche, in der du möglichst schnell deine Zutaten auffüllst oder aber die brachiale, in der du deinen Kontrahenten so lange mit Totenschädeln angreifst, bis seine Respektpunkte aufgebraucht ist.\n\nIm Tutorial findest du weitere Informationen zu den Minispielen.";
                    case 65: return "Wahnsinn, du hast es wirklich geschafft! Die große Stadt gehört dir ganz allein und keiner konnte dich aufhalten! Ruhm und Reichtum nur für dich!";
                    
                        //tutorial path
                    case 100: return "Willkommen in der großen Stadt, mein junger Schüler. Einige Leute nennen mich Spicy King aber du kannst mich Big Dan nennen. Wie ich sehe, bist du neu hier und hast Großes vor! Lass mich dir ein wenig unter die Arme greifen und dir zeigen, wie man in den Straßen der großen Stadt überlebt.";
                    case 101: return "Wie du siehst, ist die Stadt in unterschiedliche Teile gegliedert. Diese gehören zu verschiedenen Gruppen, sei vor denen bloß auf der Hut! Die roten Punkte auf der Karte signalisieren, wo du Kunden vorfindest und viel Geld verdienen kannst. Die blauen Punkte stehen für Shops, in denen du Rezepte und Items kaufen kannst.";
                    case 102: return "Deine Aufgabe ist es die roten Punkte auf der Karte zu erobern und dir alle Kunden unter den Nagel zu reißen! Wie du es machst, entscheidest du ganz allein. Sei Vorsichtig, die örtlichen Besitzer werden dich ohne Vorwarnung angreifen, sobald du ihr Territorium betrittst. Du solltest dafür bereit sein, bevor du dich dorthin wagst.";
                    case 103: return "Um dich zu bewegen nutze die Taste 4 und 6 oder deinen Joystick. Um eine Auswahl zu bestätigen drücke die Taste 5 oder deinen Joystick.\n\nGeh und übe jetzt ein bisschen!";
                    case 104: return "Willkommen im Shop, mein junger Freund! Hier kannst du dir allerhand nützliche Dinge gegen Bares kaufen und dich auf deinen nächsten Kampf vorbereiten.\n\nKauf was immer du magst und bezahlen kannst.\n\nDu bist in jedem Shop immer willkommen!";
                    case 105: return "Erster Arbeitstag, hm? Um die Bedürfnisse deiner Kunden zu befriedigen, musst du, je nach Bestellung, entsprechend die Zutaten zusammenstellen.";
                    case 106: return "Siehst du die Skala in der oberen linken Ecke? Genau die! Hier siehst du deinen Vorrat an Knoblauchsoße, Rotkohl, Dönerfleisch, Fladenbrot, Tomaten und Salat. Pass bloß auf, dass du immer genug Zutaten hast, ansonsten verärgerst du deine Kunden und kannst zumachen!";
                    case 107: return "Deine Kunden stellst du am leichtesten zufrieden, wenn du immer genügend frische Zutaten hast. Neue sammelst du ganz einfach, indem du eine Zutat auswählst und dann mit mindestens zwei gleichen Zutaten kombinierst. Du wirst sehen, es ist ganz einfach!";
                    case 108: return "Je nachdem wie viele Kunden du zurzeit bedienst, wächst der Verbrauch deiner Zutaten. Die Anzahl deiner Kunden siehst du in der Mitte oben.";
                    case 109: return "Anhand der Emotionen deiner Kunden siehst du, wie glücklich sie sind. Hast du eine Zutat nicht mehr auf Lager werden sie unglücklich, bei zwei Zutaten sauer und bei drei Zutaten verlassen sie deinen Imbiss und reden in der ganzen Stadt schlecht über dich. Sobald das passiert, hast du das Spiel verloren und musst es noch einmal versuchen.\n\nDer Kunde ist König! Beendest du deinen Arbeitstag mit glücklichen Kunden, dann gibts extra Trinkgeld!";
                    case 110: return "Am oberen Spielfeld siehst du, wie deine Arbeitszeit verrinnt. Schaffst du es bis zum Ende deiner Schicht deine Kunden zufrieden zu stellen, wartet ein großer Batzen Geld auf dich.\n\nIch zähl auf dich mein Junge!";
                    case 111: return "Ach, übrigens noch etwas…wenn du vier Zutaten oder zwei gleiche Reihen mit den selben Zutaten miteinander kombinierst, erscheinen Joker, die dir bis zu 3 Mal so viele Punkte ermöglichen! ";
                    case 112: return "Schau dir mal das Zauberstabsymbol in der linken unteren Ecke an. Drücke die linke Soft Key Taste um geheime Rezepte zu nutzen!";
                    case 113: return "Deine Ankunft schlägt scheinbar hohe Wellen und du wurdest gleich zu einem Kampf herausgefordert! Um zu gewinnen, kannst du entweder alle Zutaten auffüllen oder deinen Kontrahenten ordentlich vermöbeln, indem du seine Respekt Punkte zerstörst! Jetzt kämpfe wie ein Mann und enttäusche mich ja nicht!";
                    case 114: return "Neben deiner Zutaten Skala siehst du deine Respekt Punkte. Ohne Respekt stirbst du in der großen Stadt! Also sorge dafür, dass dein Gegner zuerst keine Respekt Punkte mehr hat!";
                    case 115: return "Respekt Punkte ziehst du deinem Gegner durch die Kombination von Totenschädel ab. Sei vorsichtig beim Umgang mit roten Totenschädeln, denn die verursachen doppelten Schaden!";
                    case 117: return "In der linken unteren Ecke findest du deine speziellen Kampf-Rezepte. Nutze sie weise um über deine Gegner zu triumphieren oder einen Kampf zu deinen Gunsten zu wenden! Wähle jetzt ein Rezept aus.";
                        //special recipes
                    case 118: return "Langer Kebab Stiel";
                    case 119: return "Kleiner Kühlschrank";
                    case 120: return "Doppel Kebab";
                    case 121: return "Nacht Beleuchtung";
                    case 122: return "Großer Kühlschrank";
                    case 123: return "Volle Nacht Beleuchtung";
                    case 124: return "Öl Tropfen";
                    case 125: return "Mr. Pfeffer";
                    case 126: return "Rotkohlino";
                    case 127: return "Schnitzel";
                    case 128: return "Bäcker Traum";
                    case 129: return "Salat Wirbel";
                    case 130: return "Knoblauchino";
                    case 131: return "Respektus";
                    case 132: return "Zufallissimo";
                    case 133: return "Bananana";
                    case 134: return "Balsamico";
                    case 135: return "Salat Wirbel";
                    case 136: return "Knusprige Fusion";
                    case 137: return "Gewürz Boost";
                    case 138: return "Vegetarier Blatt";
                    case 139: return "Dönerfleisch +3";
                    case 140: return "Knoblauch, Rotkohl, Fladenbrot, Tomaten, Salat +3";
                    case 141: return "Dönerfleisch +6";
                    case 142: return "Arbeitszeit -10%";
                    case 143: return "Knoblauch, Rotkohl, Fladenbrot, Tomaten, Salat +6";
                    case 144: return "Arbeitszeit -20%";
                    case 145: return "Alle Zutaten +3";
                    case 146: return "Tomaten Gegner -6";
                    case 147: return "Rotkohl Gegner -6";
                    case 148: return "Dönerspieß Gegner -6";
                    case 149: return "Fladenbrot Gegner -6";
                    case 150: return "Salat Gegner -6";
                    case 151: return "Knoblauch Gegner -6";
                    case 152: return "Respektpunkte +20";
                    case 153: return "Schutz für eine zufällig gewählte Zutat während eines Zuges";
                    case 154: return "Gegner muss 1 Zug aussetzen";
                    case 155: return "Alle Zutaten +6";
                    case 156: return "Alle Rotkohl Zutaten werden zu Salat verwandelt";
                    case 157: return "Einen zusätzlichen Zug";
                    case 158: return "Verringert alle Zutaten vom Gegner um -6";
                    case 159: return "Schutz vor allen gegnerischen Rezepten für 2 Züge";
                    
                    // As in every block, id 160 comes straight after the effect texts, and all
                    // twenty-one ids 139–159 are present here.
                    case 160: return "Kaufen";
                    case 161: return "Ich wusste, dass du es schaffen würdest! Gut gemacht, weiter so!";
                    case 162: return "Hey, Junge! Gib nicht auf, niemand hat gesagt, dass es einfach werden würde!";
                    case 163: return "Wow, du hast es geschafft. Du bist mein Mann! Durch deine Erfahrung in diesen Kampf, hat sich dein Respektlevel um 10 Punkte erhöht.";
                    case 164: return "Der Gegner war wohl etwas zu stark für dich. Hoffentlich kannst du ihn beim nächsten Mal schlagen!";
                    // Some place names in 165–186 keep the value 0 spelling, such as 165 and 172
                    // here. The method treats them no differently from the translated ones.
                    case 165: return "Slums";
                    case 166: return "Dreckige Blocks";
                    case 167: return "Tsongs Platz";
                    case 168: return "Ley alley";
                    case 169: return "TaoTao restaurant";
                    case 170: return "Beijing Straße";
                    case 171: return "Außenbezirke";
                    case 172: return "Baklawood";
                    case 173: return "Kurab Bucht";
                    case 174: return "Nugaland";
                    case 175: return "Cervims Platz";
                    case 176: return "Cerbet Markt";
                    case 177: return "Isis Alley";
                    case 178: return "Hookah Zentrum";
                    case 179: return "Time Platz";
                    case 180: return "Riverside";
                    case 181: return "\"Golden palace\" Casino";
                    case 182: return "Hochhäuser";
                    case 183: return "Rote Platz";
                    case 184: return "Geschäftsviertel";
                    case 185: return "Butovo Distrikt";
                    case 186: return "Straße des Ruhmes";
                    case 187: return "Shop";
                    case 188: return "Im Inventar";
                    // Id 189 appears only in this block. Under any other language value the lookup
                    // misses that value's block, misses the shared table and returns "".
                    case 189: return "Mal";
                    case 191: return "Sammel Münzen um Geld zu verdienen und nützliche Gegenstände im Shop zu kaufen!";
                    case 192: return "Übrigens, wenn du mehr als vier gleiche Zutaten miteinander kombinierst, erhältst du neben einem Joker auch noch einen zusätzlichen Zug! Kombinierst du nur zwei gleiche Zutaten, ist dein Gegner am Zug.\n\nJetzt solltest du alles wissen, um über deinen Gegner zu triumphieren! Los jetzt!";
                        
                        //SPECIAL EFFECTS
                    case 200: return "COMBO";
                    case 201: return "Joker erhalten";
                    case 202: return "Roten Schädel erhalten";
                    case 203: return "Bonus Zug";
                    case 204: return "Falsche Kombination - Zug beendet";
                    // Ids 200–205 match the value 0 block one to one, and 200 is kept as the same
                    // word.
                    case 205: return "Gut gemacht! Du hast alle deine Kunden zufrieden gestellt. Dein Bonus";
                    
                        //npc nick
                    case 206: return "Nick";
                    
                        //ingame boss names
                    case 210: return "Verwahrloste Straße";
                    case 211: return "Dong Pan Straße";
                    case 212: return "Arabischer Markt";
                    case 213: return "Türkischer Markt";
                    case 214: return "Untere Straße";
                    case 215: return "Russischer Markt";
                }
                // Ends the value 2 block, so a missed id goes straight to the shared name table
                // instead of being tried against the Italian cases that follow.
                break;
            // Block for language value 4, written in Italian. Its ids match the value 0 block, and
            // 189 is missing here as well.
            case 4: //wloski
                switch(index)
                {
                    case 0: return "Premere qualsiasi tasto";
                    case 1: return "Attivare il suono?";
                    case 2: return "Uscire dal gioco?";
                    case 3: return "Altri giochi";
                    case 4: return "Rinnova";
                    case 5: return "Nuovo gioco";
                    case 6: return "Opzioni";
                    case 7: return "Aiuto";
                    case 8: return "Informazioni";
                    case 9: return "Uscita";
                    case 10: return "Suono";
                    case 12: return "Idioma";
                    case 20: return "Kebab Manager Deluxe\n\n© 2010 Example Studio Ltd\nTutti i diritti riservati\n\nDomande o problemi?\nhelp@studio.example\nwww.studio.example\n\nExample Street 1\n12345 Sampletown\nGermania";
                    case 21: return "Attenzione! Se inizi un nuovo gioco, le informazioni sul gioco in corso saranno perse.\n\nSei sicuro di volere continuare?";
                    case 22: return "paesaggio modalità non è disponibile";
                    case 23: return "Punteggio massimo";
                    //ingame menu Italian
                    case 51: return "Andare al Menu Principale";
                    case 53: return "Se esci dal mini gioco, dovrai giocarlo di nuovo dall'inizio.\n\nUscire dal gioco?";
                    case 54: return "Hai perso!";
                    case 55: return "Hai vinto!";
                    case 57: return "Controlli";
                    case 58: return "Usa i tasti 2, 4, 6 e 8 per navigare e il tasto 5 per eseguire.";
                    case 59: return "Obiettivo";
                    case 60: return "Sei un giovane venditore di Kebab e vuoi diventare un grande magnate del Kebab, controllando tutta la città. Sulla strada verso la gloria, dovrai guadagnarti nuovi consumatori, fare soldi e battere gli opponenti locali che vorranno fermarti ad ogni costo. Fagli vedere che sei il migliore e conquista tutta la città!";
                    case 61: return "Città";
                    case 62: return "La città è formata da sei diversi distretti. In ogni distretto c'è un negozio e alcuni posti che devi conquistare. Per conquistare un nuovo posto, devi soddisfare i clienti vendendo i tuoi deliziosi kebab. Stai attento perché ci sono pericolosi opponenti sulla strada verso i nuovi posti. Battili tutti e conquista tutti posti per andare al prossimo distretto.";
                    case 63: return "Mini Gioco";
                    // Id 64 in this block is one paragraph with no \n, while the value 0 version
                    // has three \n\n breaks. Text laid out to fit one language can therefore have
                    // a different shape in another.
                    case 64: return "Ci sono due diversi tipi di mini giochi in questo gioco. Nel modo del commercio quotidiano, il tuo obiettivo è raccogliere ingredienti, a seconda degli ordini dei clienti. Stai attento a preparare i kebab velocemente, altrimenti i tuoi clienti rimarranno insoddisfatti e li perderai tutti. Nel modo lotta dovrai raccogliere gli ingredienti più velocemente dei tuoi opponenti oppure uccidere raccogliendo teschi. La scelta della migliore strategia spetta a te. Troverai più informazioni sui mini giochi nel tutorial.";
                    case 65: return "Complimenti, ragazzo! Ero sicuro che ce l'avresti fatta e ti facevo il tifo. Adesso sei il re della grande città! L'impero del kebab che hai costruito ti porterà molta fama e ricchezza!";
                    //tutorial path
                    case 100: return "Benvenuti nel mondo della grande città, giovane ragazzo. Alcune persone mi chiamano Re delle Spezie ma tu mi puoi chiamare Big Dan. Vedo che sei nuovo qui. Allora ti dico due parole su come sopravvivere nelle strade della grande città. ";
                    case 101: return "Come puoi vedere, la città è divisa in diversi posti. I punti rossi ti mostrano dove puoi trovare clienti e guadagnare un po di soldi. Il punto blu si riferisce al negozio locale, dove puoi trovare cose interessanti.";
                    case 102: return "Il tuo compito è facile: conquistare tutti i punti rossi! Scegli il tuo modo di agire e stai attento perché la strada scelta può essere pericolosa! Potrai trovare concorrenti locali sulla strada. Devi essere preparato!";
                    case 103: return "Per muovere usa 4 e 6 oppure i tasti direzionali del joystick. Per scegliere un posto premi 5 oppure fire sul joystick. Ora vai e provaci da solo!";
                    case 104: return "Benvenuto nel negozio, ragazzo! Qui puoi trovare alcune cose per migliorare il tuo spazio di lavoro e prepararti al combattimento. Scegli quello che ti piace e non spendere tutti i tuoi soldi. Ne avrai bisogno. Sarai sempre il benvenuto qui, basta che cerchi il tuo negozio locale!";
                    case 105: return "Primo giorno di lavoro, eh? Per soddisfare i tuoi clienti devi raccogliere tutti gli ingredienti a seconda degli ordini.";
                    case 106: return "Nell'angolo in alto a sinistra puoi vedere le bilance degli ingredienti che indicano quantità di prodotti alimentari di diversi tipi: aglio, salsa, cavolo, carne, pita, pomodori, insalata. Fai in modo che non segnino zero, altrimenti i tuoi clienti saranno insoddisfatti e li perderai tutti!";
                    case 107: return "Per renderli felici, dovrai riempire tutte le bilance degli ingredienti con il prodotto giusto. Cambia un ingrediente con uno adiacente per formare una fila orizzontale o verticale di tre o più ingredienti. Gli ingredienti spariscono quando le file si formano e nuovi ingredienti cadono dall'alto per riempire le lacune.";
                    case 108: return "Il numero evidenziato di mostra quanti clienti hai. Più clienti hai, più ingredienti ti serviranno.";
                    case 109: return "Gli emoticons mostrano il livello di soddisfazione dei tuoi clienti. Finché nessuna delle bilance degli ingredienti arrivi a zero, i tuoi clienti saranno contenti. Una volta che una delle bilance degli ingredienti arrivi a zero, il livello di soddisfazione dei tuoi clienti scenderà. Quando due bilance raggiungono zero, i tuoi clienti saranno infelici e se tre bilance arrivano a zero saranno arrabbiati, il gioco finisce e dovrai ricominciare da capo. Se finisci la giornata di lavoro con faccine di clienti felici, vinci un bonus monetario.";
                    case 110: return "C'è una barra del tempo sopra il campo di gioco. La tua giornata di lavoro è limitata dal tempo, ricordati di questo. Conto su di te, ragazzo! Non deludermi nel tuo primo giorno di lavoro.";
                    case 111: return "Ah, a proposito. Appariranno dei jolly quando più di tre ingredienti sono messi in linea o quando formi due linee di ingredienti identici in una mossa. Usa il jolly per formare una catena e avrai 2 o 3 volte più punti.";
                    case 112: return "Vedi il simbolo della bacchetta sotto a sinistra? Premi il tasto sinistro per fare incantesimi.";
                    case 113: return "Sei stato sfidato per un combattimento. Per vincere devi riempire tutte le bilance degli ingredienti prima del tuo concorrente oppure abbassare i punti di rispetto del tuo concorrente fino a zero. Adesso fai vedere che sei un vero uomo e non mi deludere!";
                    case 114: return "Accanto alle tue bilance degli ingredienti puoi vedere i punti di rispetto - il tuo indicatore di vita. Sai con che tipo di attività hai a che fare, giusto? Questa è una strada molto pericolosa che può portarti alla morte.";
                    case 115: return "Pillole di veleno nero con teschi! Bravo, ragazzo. Queste ti saranno utili per diventare un vero magnate del Kebab!Le pillole agiscono direttamente sui punti di rispetto dei tuoi concorrenti. Stai lontano dai teschi rossi. Sono mortalmente pericolosi! ";
                    case 117: return "All'angolo sinistro in fondo puoi vedere le tue ricette speciali. Ricordati che ogni ricetta ha un effetto speciale. Usale con cura per battere il tuo concorrente o per difenderti. ";
                    //special recipes
                    case 118: return "Bastone lungo per Kebab";
                    case 119: return "Piccolo frigo";
                    case 120: return "Doppio Kebab";
                    case 121: return "Illuminazione notturna";
                    case 122: return "Grande frigo";
                    case 123: return "Illuminazione notturna completa";
                    case 124: return "Dosatore olio";
                    case 125: return "Mr.Pepe";
                    case 126: return "Cavolinio";
                    case 127: return "Escalope";
                    case 128: return "FornoSogno";
                    case 129: return "Salad Twister";
                    case 130: return "AglioAglio";
                    case 131: return "Respectus";
                    case 132: return "Randomizo";
                    case 133: return "Bananana";
                    case 134: return "Balsamico";
                    case 135: return "Insalata Power";
                    case 136: return "Fusione Croccante";
                    case 137: return "Bomba Spezie";
                    case 138: return "FogliaVeg";
                    case 139: return "Carne +3";
                    case 140: return "aglio, cavolo, pita, pomodoro, insalata +3";
                    case 141: return "Carne +6";
                    case 142: return "tempo di lavoro -10%";
                    case 143: return "aglio, cavolo, pita, pomodoro, insalata +6";
                    case 144: return "tempo di lavoro -20%";
                    case 145: return "tutti gli ingredienti +3";
                    case 146: return "pomodoro dell'opponente -6";
                    case 147: return "cavolo dell'opponente -6";
                    case 148: return "carne dell'opponente -6";
                    case 149: return "pita dell'opponente -6";
                    case 150: return "insalata dell'opponente -6";
                    case 151: return "aglio dell'opponente -6";
                    case 152: return "punti rispetto +20";
                    case 153: return "protezione da uno degli ingredienti (scelta casuale) durante 1 giro";
                    case 154: return "opponente salta un giro";
                    case 155: return "tutti gli ingredienti +6";
                    case 156: return "trasforma tutti i cavoli in ingredienti per insalata";
                    case 157: return "aggiunge un giro";
                    case 158: return "riduce tutti gli ingredienti dell'opponente -6";
                    case 159: return "protezione da tutte le ricette dell'opponente durante 2 giri";
                    
                    // Id 160 starts with a lower-case letter in this block and in the blocks for
                    // values 5 and 6, but with a capital under values 0 and 2. The method returns
                    // each literal exactly and changes no case.
                    case 160: return "comprare";
                    case 161: return "Ero sicuro che ce l'avresti fatta, ragazzo! Buon lavoro. Continua così.";
                    case 162: return "Ehi, ragazzo, non mollare. Chi l'ha detto che sarebbe stato facile?";
                    case 163: return "Uau, ce l'hai fatta. Sei tu il capo! Grazie all'esperienza guadagnata in questa lotta, il tuo livello di rispetto è salito di 10 punti.";
                    case 164: return "L'opponente era troppo forte per te . Spero che potrai batterlo la prossima volta!";
                    case 165: return "Baraccopoli";
                    case 166: return "Quartieri sporchi";
                    case 167: return "Piazza Tsong";
                    case 168: return "Viale Ley";
                    case 169: return "Ristorante TaoTao";
                    case 170: return "Ristorante Beijing";
                    case 171: return "Periferia";
                    case 172: return "Baklawood";
                    case 173: return "Baia Kurab";
                    case 174: return "Nugaland";
                    case 175: return "Piazza Cervim";
                    case 176: return "Mercato Cerbet";
                    case 177: return "Viale Isis";
                    case 178: return "Centro Hookah";
                    case 179: return "Piazza Time";
                    case 180: return "Lungofiume";
                    // Id 181 uses single quotes inside the literal, so it needs no \" escape,
                    // unlike the versions for values 0 and 2.
                    case 181: return "Casinò 'Golden Palace'";
                    case 182: return "Grattacielo";
                    case 183: return "Piazza Rossa";
                    case 184: return "Strade centrali";
                    case 185: return "Distretto Butovo";
                    case 186: return "Strada della Fama";
                    case 187: return "Negozio";
                    case 188: return "Tu hai già";
                    case 191: return "Raccogli le monete per accumulare soldi e comprare articoli utili al negozio!";
                    case 192: return "C'è ancora una cosa importante. Vinci un giro extra ogni volta che riesci a mettere insieme 4 o più ingredienti, ma perdi un giro quando fai una mossa sbagliata. Ricordati che le stesse regole si applicano ai tuoi opponenti! Adesso che sai tutto che c'è da sapere puoi andare a vincere questo combattimento. A proposito, non ci sono limiti di tempo qui. Buona fortuna!";
                    
                        //SPECIAL EFFECTS
                    case 200: return "COMBO";
                    case 201: return "Prendi un Jolly";
                    case 202: return "Prendi un Teschio Rosso.";
                    case 203: return "Giro extra";
                    case 204: return "Mossa sbagliata. Giro perso.";
                    case 205: return "Ottimo lavoro! Tutti i tuoi clienti sono soddisfati.Il tuo bonus è";
                    
                        //npc nick
                        
                    case 206: return "Nick";
                    
                        //ingame boss names
                        
                    case 210: return "Via Abdullah";
                    // Opponent names at 210–215 are reworded here; 210 and 211 differ from the
                    // value 0 wording. It is the id, not the text, that identifies each opponent.
                    case 211: return "Via Ping Pan";
                    case 212: return "Mercato arabo";
                    case 213: return "Mercato turco";
                    case 214: return "Via Bassa";
                    case 215: return "Mercato russo";
                }
                // Ends the value 4 block; a missed id goes on to the shared name table below.
                break;
            // Block for language value 5, written in French. Its ids match the value 0 block, with
            // 189 absent.
            case 5: //frencz
                switch(index)
                {
                    case 0: return "Appuyer sur une touche";
                    case 1: return "Allumer le son?";
                    case 2: return "Désirez-vous sortir du jeu?";
                    case 3: return "Plus de jeux";
                    case 4: return "Recommencer";
                    case 5: return "Nouveau jeu";
                    case 6: return "Options";
                    case 7: return "Aide";
                    case 8: return "A propos de";
                    case 9: return "Sortir";
                    case 10: return "Son";
                    case 12: return "Langue";
                    case 20: return "Kebab Manager Deluxe\n\n© 2010 Example Studio Ltd\nAll rights reserved\n\nQuestions, problèmes?\nhelp@studio.example\n\nExample Street 1\n12345 Sampletown\nGermany";
                    case 21: return "Attention! Recommencer te fera perdre tes progrès actuels dans le jeu.\n\nEs-tu sûr de vouloir continuer?";
                    case 22: return "mode de paysage pas disponible";
                    case 23: return "Meilleurs scores";
                    //ingame menu French
                    case 51: return "Quitter et revenir au menu principal";
                    case 53: return "Si tu quittes le mini-jeu, tu devras tout recommencer depuis le début.\n\nDésirez-vous sortir du jeu?";
                    case 54: return "Perdu!";
                    case 55: return "Tu as gagné!";
                    case 57: return "Commande";
                    case 58: return "Utilise les touches 2, 4, 6 et 8 pour naviguer et la touche 5 pour confirmer.";
                    case 59: return "But";
                    case 60: return "Tu es un jeune dirigeant de Döner Kebab avec l´ambition de devenir le roi du Kebab en ville. Sur la route du succès, tu devras aquérir de nouveaux clients, gagner de l´argent et te battre contre des concurrents prêts à tout pour te barrer la route de la gloire.\n\nMontres que tu es le meilleur et conquiers la ville!";
                    case 61: return "Ville";
                    case 62: return "La ville est divisée en 6 quartiers. Dans chaque quartier, il y un magasin et quelques emplacements à conquérir. Pour conquérir un nouvel emplacement, tu dois satisfaire tes clients en vendant de délicieux kebabs. Sois vigilant car de dangereux concurrents voudront aussi conquérir ces emplacements!!! Empêche les d´y parvenir et change ensuite de quartier.";
                    case 63: return "Mini-Jeu";
                    case 64: return "Il y a deux mode de mini-jeux dans le jeu.\n\nDans le mode businness quotidien ton but est de collecter des ingrédients selon les désirs de tes clients. Assure toi que les kebabs soient rapidement préparés, sinon les clients, insatisfaits, disparaitront.\n\nDans le mode combat, tu devras collecter les ingrédients plus rapidement que tes concurrents ou les assassiner en recoltant les têtes de mort. C´est à toi de choisir ta stratégie.\n\nTu trouveras plus de détails sur les mini-jeux dans le tutoriel.";
                    case 65: return "Bravo garcon! J´ai toujours cru en toi. Tu es maintenant le roi de la grande ville! L´empire du Kebab que tu as construit t´ammenera gloire et argent.";
                    
                        //tutorial path
                    case 100: return "Bienvenue dans le monde de la grande ville garcon. Les gens m´appellent Spicy King mais tu peux m´appeler Big Dan. Je vois que tu es nouveau ici. Laisse moi te dire quelques mots et téxpliquer comment survivre dans les rues de la grande ville.";
                    case 101: return "Comme tu peux le voir, cette ville cette ville est divisée en différents quartiers. Les points rouges indiquent les endroits ou il y a des clients et de l´argent à gagner. Les points bleus indiquent les magasins ou tu peux acheter du matériel.";
                    case 102: return "Ton but est simple: conquérir tous les points rouges! Choisis la manière appropriée d´avancer et sois vigilant, certains choix peuvent s´avérer dangereux! Sois prêt à affronter tes adversaires.";
                    case 103: return "Pour te déplacer, utilise 4 et 6 ou bien les touches directionelles. Pour choisir un point appuie sur 5 ou fire.\n\nMaintenant vas-y et entraine toi!";
                    case 104: return "Bienvenue au magasin, garcon! Ici tu trouveras de quoi améliorer ton commerce et te préparer pour le combat.\n\nChoisis ce qui te plait et fais attention à ne pas dépenser tout ton argent. Tu en auras besoin plus tard.\n\nTu seras toujours le bienvenu ici.";
                    case 105: return "Premier jour de travail, wow! Pour satisfaire tes clients tu dois collecter les différents ingrédients qu´ils te réclament.";
                    case 106: return "En haut à gauche, tu peux voir les niveaux de tous les ingrédients: sauces, chou, viande, pain, tomates, salades. Assure toi que ces niveaux ne tombent pas à zéro, autrement tes clients vont te laisser tomber.";
                    case 107: return "Pour rendre les clients heureux, tu dois remplir tous les niveaux d´ingrédients de manière appropriée. Échange un ingrédient contre un autre pour former une chaîne horizontale ou verticale de trois ou plusieurs ingrédients. Les ingrédients disparaissent lorsque les chaines sont formées et de nouveaux tombent de dessus pour remplir les trous.";
                    case 108: return "Le nombre illuminé indique combien de clients tu as. Plus tu as de clients, plus tu as besoins d´ingrédients.";
                    case 109: return "Les émoticones indiquent le niveau de satisfaction de tes clients. Aussi longtemps qu´aucun des niveaux ingrédients ne tombe à zéro, les clients resteront satisfaits. Dès qu´un ingrédient tombe à zéro, le niveau de satisfaction va baisser. Si deux niveaux tombent à zéro, les clients seront insatisfaits et si trois niveaux tombent à zéro, ils deviennent fous, le jeu sera fini pour toi et tu n´aura plus qu´à recommencer.";
                    case 110: return "Il y a une barre de temps en haut de l´aire de jeu. Ta journée de travail est limitée dans le temps, souviens-toi en.\n\nJe compte sur toi garcon. Ne me fais pas de faux plan dès le premier jour.";
                    case 111: return "Ha, et encore une chose … des jokers apparaitront lorsque 3 ingrédients identiques sont formés et lorsque tu formes deux lignes d´un ingrédient identique en un échange. Utilise les jokers pour former une chaine et tu gagneras 2 ou 3 fois plus de points.";
                    case 112: return "Tu vois la baguette magique en bas à gauche de l´écran? Appuie sur la soft key de gauche pour requérir à des recettes magiques.";
                    case 113: return "On te propose un battle. Pour gagner, tu dois remplir tous les niveaux d´ingrédients avant tes concurrents ou faire baisser les points de respect de tes concurrents à zéro. Maintenant, tu dois te battre comme un homme, ne me fais pas honte.";
                    case 114: return "A coté de tes niveaux d´ingrédients, tu peux voir tes points de respect. J´espère que tu es conscient du business dans lequel tu t´engages? Il peut mener à la mort !";
                    case 115: return "Des cachets empoisonnés avec des têtes de mort! Oui mon garcon, c´est ca qui t´aidera à t´imposer comme le grand magnat du Kebab dans cette ville. Ces cachets vont instantanément affecter les points de respect de vos concurrents. Fais attention au têtes de mort rouges! Elles sont mortelles! ";
                    case 117: return "En bas à gauche, tu peux voir les recettes spéciales. Rappelles toi, chaque recette a un effet particulier. Utilise les avec sagesse pour mettre en échec tes concurrents et te défendre. ";
                    //special recipes
                    case 118: return "Baton à Kebab";
                    case 119: return "Petit frigo";
                    case 120: return "Double Kebab";
                    case 121: return "Illumination nocturne";
                    case 122: return "Grand frigo";
                    case 123: return "Illumination nocturne totale";
                    case 124: return "Gouttes d´huile";
                    case 125: return "Mr Poivre";
                    case 126: return "Chou rouge";
                    case 127: return "Escalope";
                    case 128: return "Rêve de boulanger";
                    case 129: return "Salade Fantaisie";
                    case 130: return "Ail";
                    case 131: return "Respect";
                    case 132: return "Hasardissimo";
                    case 133: return "Bananane";
                    case 134: return "Balsamine";
                    case 135: return "Salade Frivole";
                    case 136: return "Mixture croustillante";
                    case 137: return "Épice turbo";
                    case 138: return "Feuille vegetarienne";
                    case 139: return "Viande +3";
                    case 140: return "Ail, Chou Rouge, Pain, Tomates, Salade +3";
                    case 141: return "Viande +6";
                    case 142: return "Temps de travail -10%";
                    case 143: return "Ail, Chou Rouge, Pain, Tomates, Salade +6";
                    case 144: return "Temps de travail -20%";
                    case 145: return "Tous les ingrédients +3";
                    case 146: return "Tomates des concurrents -6";
                    case 147: return "Chou rouge des concurents -6";
                    case 148: return "Viande de döner des concurrents -6";
                    case 149: return "Pain des concurrents -6";
                    case 150: return "Salade des concurrents -6";
                    case 151: return "Ail des concurrents -6";
                    case 152: return "Points de respect +20";
                    case 153: return "Protection d´un ingrédient au hasard pour un tour";
                    case 154: return "Un concurrent doit passer son tour";
                    case 155: return "Tous les ingrédients +6";
                    case 156: return "Tous les ingrédients chous deviennent salades";
                    case 157: return "Un tour en plus";
                    case 158: return "Tous les ingrédients des opposants -6";
                    case 159: return "Protection contre vos opposants pendants 2 tours";
                    
                    case 160: return "acheter";
                    case 161: return "Je savais que tu étais un bon. Continues comme ca!";
                    case 162: return "Hé garcon! Ne laisse pas tomber! Personne n´a dit que ce serai facile.";
                    case 163: return "Wow, tu as réusii. Tu es un as! Grace à l´issu victorieuse de ce combat, tu gagnes 10 points de respect.";
                    case 164: return "Le concurrent était trop fort pour toi. Espérons que tu gagnes la prochaine fois.";
                    case 165: return "Décharge";
                    case 166: return "Dirty Blocks";
                    case 167: return "Tsong District";
                    case 168: return "Ley Alley";
                    case 169: return "Tao Tao Restaurant";
                    case 170: return "Rue de Pékin";
                    case 171: return "Banlieue";
                    case 172: return "Baklawood";
                    case 173: return "Kurab Bay";
                    case 174: return "Nugaland";
                    case 175: return "Cervim Square";
                    case 176: return "Cerbet Market";
                    case 177: return "Isis Alley";
                    case 178: return "Hookah Centre";
                    case 179: return "Time Square";
                    case 180: return "Riverside";
                    case 181: return "'Golden Palace' Casino";
                    case 182: return "Grattes Ciels";
                    case 183: return "Place Rouge";
                    case 184: return "Centre-Ville";
                    case 185: return "Butovo District";
                    case 186: return "Rue de la Célébrité";
                    case 187: return "Magasin";
                    // Id 188 is a single word here but a short phrase in the other blocks, so the
                    // length of one id's text varies with the language.
                    case 188: return "Inventaire";
                    case 191: return "Collecte les pièces pour gagner de l´argent et acheter des éléments utiles au magasin.";
                    case 192: return "Il y a encore une chose importante. Tu gagneras un tour bonus à chaque fois que tu réussiras à combiner 4 ingrédients ou plus, mais tu peux aussi perdre un tour si tu fais une mauvaise manoeuvre. Rapelle toi, les règles valent pour tes opposants autant que pour toi.\n\nMaintenant que tu sais tout, vas et gagne la bataille. Il n´y a pas de limite de temps. Bonne chance!";
                        
                        //SPECIAL EFFECTS
                    case 200: return "COMBO";
                    case 201: return "Tu as un joker";
                    case 202: return "Tu as une tête de mort rouge";
                    case 203: return "Tour bonus";
                    case 204: return "Mauvaise manoeuvre. Tour perdu";
                    case 205: return "Bravo! Tu as satisfais tous tes clients. Ton Bonus";
                        
                        //npc nick
                        
                    case 206: return "Nick";
                        
                        //ingame boss names
                        
                    case 210: return "Shabby Street";
                    case 211: return "Dong Pan Street";
                    case 212: return "Arabic Market";
                    case 213: return "Turkish Market";
                    case 214: return "Down Street";
                    case 215: return "Russian Market";
                }
                // Ends the value 5 block so that an unmatched id is not tried against the Spanish
                // cases.
                break;
            // Block for language value 6, written in Spanish. It is the last block the outer
            // switch can enter, and its ids match the value 0 block.
            case 6: //spanish
                switch(index)
                {
                    case 0: return "Saltar";
                    case 1: return "Poner sonido?";
                    case 2: return "Salir del juego?";
                    case 3: return "Más juegos";
                    case 4: return "Reanudar";
                    case 5: return "Nueva partida";
                    case 6: return "Opciones";
                    case 7: return "Ayuda";
                    case 8: return "Acerca de";
                    case 9: return "Salir";
                    case 10: return "Sonido";
                    case 12: return "Idioma";
                    case 20: return "Kebab Manager Deluxe\n\n© 2010 Example Studio Ltd\nAll rights reserved\n\nPreguntas, problemas?\nhelp@studio.example\nwww.studio.example\n\nExample Street 1\n12345 Sampletown\nAlemania";
                    case 21: return "Precaución! Al empezar una nueva partida se perderá la partida actual.\n\nEstás seguro que deseas continuar?";
                    case 22: return "modo horizontal no disponible";
                    case 23: return "Altas puntuaciones";
                    //ingame menu Spanish
                    case 51: return "Salir al menú principal";
                    case 53: return "Si sales del mini juego tendrás que volverlo a jugar desde el principio.\n\nSalir del juego?";
                    case 54: return "Perdiste!";
                    case 55: return "Ganaste!";
                    case 57: return "Mando";
                    case 58: return "Use 2, 4, 6 y 8 para navegar y 5 para ejecutar.";
                    case 59: return "Objetivo";
                    case 60: return "Eres un vendedor joven de Kebab y tu ambicion es crear un imperio de la comida rapida y ser el magnate de la ciudad. En tu ruta a la cima tendrás que adquirir nuevos clientes, hacer dinero y derrotar a tus oponentes que quieren frenar tu carrera a cualquier costo. Muestra que eres el mejor y conquista toda la ciudad!";
                    case 61: return "Ciudad";
                    case 62: return "La ciudad esta conformada de 6 diferentes distritos. En cada distrito hay una tienda y varios locales que tienes que conquistar. Para conquistar un local tienes que satisfacer las necesidades de los clientes vendiendo deliciosos kebabs. Se cauteloso ya que hay oponentes peligrosos que te frenan la via a nuevos locales!!! Derrótalos y conquista todos los locales para poder pasar al siguiente distrito.";
                    case 63: return "Mini Juego";
                    case 64: return "En Rey del Kebab hay dos modos de mini juego.\n\nEn el modo de negocio diario tu meta es recolectar los adecuados ingredientes para cubrir los pedidos de tus clientes. Asegurate de preparar los kebabs lo mas rapido posible, de lo contrario tus clientes se enojarán y se irán.\n\nEn el modo de pelea tu tienes que recolectar ingredientes más rapido que tu oponente o eliminarlo escogiendo la calabera. Es tu decición el escoger la estrategia adecuada.";
                    case 65: return "Bien hecho! Siempre creí en tí. Ahora eres el rey de la gran ciudad! El imperio de Kebab que has construido te dará fama y fortuna.";
                    
                        //tutorial path
                    case 100: return "Bienvenido a la ciudad más grande del mundo, pequeño joven. Mucha gente me llama Rey de la Sazón pero tu me puedes llamar Big Dan. Veo que eres nuevo aqui. Déjame decirte algunas palabras de como tienes que sobrevivir en las calles de la gran ciudad.";
                    case 101: return "Como puedes ver, la ciudad está dividida en dos localidades. Los puntos rojos te indican donde puedes encontrar clientes que te harán ganar dinero. Los azules sol locales donde puedes encontrar mercancía interesante.";
                    case 102: return "Tu tarea es facil: Conquistar todos las las localidades rojas! Escoje la via apropiada y ten cuidado ya que muchas vias pueden ser peligrosas! Puedes encontrate con competidores. Tienes que estar listo para ello!";
                    case 103: return "Para moverte usa 4 y 6 o direcciona el Joystick. Para escojer una localidad presiona el 5 o aplasta el Joystick!\n\nAhora ve y ponte a prueba!";
                    case 104: return "Bienvenido a la tienda, joven! Aqui puedes encontrar mercancía que te serán de ayuda y que te preparan para el combate.\n\nVe y compra lo que quieras y no gastes todo tu dinero.\n\nAqui serás siempre bienvenido. Solo tienes que encontrarnos y visitarnos!";
                    case 105: return "Primer dia de trabajo! Para satisfacer a tus clientes tienes que recolectar ingredientes de acuerdo a las órdenes.";
                    case 106: return "En la esquina izquierda puedes ver las escalas de ingredientes que muestran la cantidad que debes recolectar y los tipos de ingredientes: salsa de ajo, col, carne, pan pita, tomate, lechuga. Asegurate que no llegen a cero, ya que tus clientes se enojarán y se irán!!";
                    case 107: return "Para hacerlos felices tienes que llenar todas las escalas de ingredientes con el tipo apropiado. Para obtener nuevos ingredientes tienes que recolectar ya sea horizontalmente o verticalmente al menos tres ingredientes del mismo tipo. Te fijarás de lo fácil que es.";
                    case 108: return "Los números iluminados te muestran la cantidad de clientes que tienes. Mientras más clientes tienes debes recolectar más ingredientes.";
                    case 109: return "Los emoticons te muestran el nuvel de satisfacción de tus clientes. Siempre y cuando ninguno de tus ingredientes esté en cero estrán tus clientes felices. Si uno de tus ingredientes está en cero bajará esa satisfacción. Si dos ingredientes alcanzan el cero estarán tus clientes insatisfechos. Si tres ingredientes están en cero tus clientes se enojarán y perderás el juego.\n\nSi terminas el trabajo con una sonrisa de tus clientes recibirás propina.";
                    case 110: return "En la parte de arriba encuentras la barra del tiempo. Tu dia de trabajo es limitado por tiempo, recuerda eso.\n\nCuento contigo chico, No me decepciones en tu primer día de trabajo.";
                    case 111: return "Me olvidava…. Si juntas mas de tres ingredientes o si haces dos lineas aparecerá un Joker.Usalo para formar una cadena y recibirás 2 o 3 veces más de puntaje.";
                    case 112: return "Ves el símbolo en la esquina inferior izquierda? Presionalo y utiliza las recetas.";
                    case 113: return "Has sido desafiado a una pelea. Para ganar tienes que lograr llenar las escalas de ingredientes más rápido que to oponente o poner los puntos de respeto de tu oponente en cero. Ahora pelea como hombre y no me decepciones.";
                    case 114: return "Junto a la escala de ingredientes ves tu puntos de respeto. Sin respeto mueres en la gran ciudad! Debes lograr que tus contrincantes no tengan estos puntos.";
                    case 115: return "Veneo en pastillas y calaberas! Si! Ellos son tu llave para mejorarte y ser un real Rey del Kebab! Ellos lastiman a tus competidores. Cuidate de las calaberas rojas, son realmente peligrosas!";
                    case 117: return "En la esquina inferior izquierda puedes ver las recetas especiales. Recuerda que cada receta tiene efectos especiales. Usalas para atacar a tu competidor o para defenderte.";
                    //special recipes
                    case 118: return "Kebab largo";
                    case 119: return "Mini Refrigeradora";
                    case 120: return "Kebab doble";
                    case 121: return "Luz nocturna";
                    case 122: return "Refrigeradora grande";
                    case 123: return "Full iluminación nocturna";
                    case 124: return "Gotas de aceite";
                    case 125: return "Mr. Pimienta";
                    case 126: return "Cabbaginio";
                    case 127: return "Carne apanada";
                    case 128: return "Sueño de panadero";
                    case 129: return "Ensalada mixta";
                    case 130: return "Ajo";
                    case 131: return "Respeto";
                    case 132: return "Azar";
                    case 133: return "Bananana";
                    case 134: return "Balsamico";
                    case 135: return "Ensalada";
                    case 136: return "Fusión crocante";
                    case 137: return "Sazonador";
                    case 138: return "Hoja vegetariana";
                    case 139: return "Carne +3";
                    case 140: return "Ajo, col, pan pita, tomate, ensalada +3";
                    case 141: return "Carne +6";
                    case 142: return "Tiempo de trabajo -10%";
                    case 143: return "Ajo, col, pan pita, tomate, ensalada +6";
                    case 144: return "Tiempo de trabajo -20%";
                    case 145: return "Todos los ingredientes +3";
                    case 146: return "Tomates del contrincante -6";
                    case 147: return "Col del contrincante -6";
                    case 148: return "Carne del contrincante -6";
                    case 149: return "Pan Pita del contrincante -6";
                    case 150: return "Ensalada del contrincante -6";
                    case 151: return "Ajo del contrincante -6";
                    case 152: return "Puntos de respeto +20";
                    case 153: return "Proteccion para uno de tus ingredientes durante una ronda";
                    case 154: return "el oponente debe saltar un turno";
                    case 155: return "Todos los ingredientes +6";
                    case 156: return "Toda la col se hará ensalada";
                    case 157: return "Un turno más";
                    case 158: return "reduce los ingredientes del oponente en -6";
                    case 159: return "protección de todos los oponentes durante 2 rondas";
                    
                    case 160: return "comprar";
                    case 161: return "Sabía que lo lograrías! Bien hecho, sigue así!";
                    case 162: return "Hey, chico! No te rindas, nadie dijo que sería facil!";
                    case 163: return "Wow, lo lograste! Por tu experiencia en esta pelea, tus puntos de respeto se han incrementado en 10 puntos.";
                    case 164: return "Tu oponente fue muy fuerte para tí. Esperemos que la siguiente ves lo logres.";
                    case 165: return "Slums";
                    case 166: return "Bloques sucios";
                    case 167: return "Lugar de Tsong";
                    case 168: return "Ley Alley";
                    case 169: return "Restaurante TaoTao";
                    case 170: return "Calle Beijing";
                    case 171: return "Suburvios";
                    case 172: return "Baklawood";
                    case 173: return "Bahia Kurab";
                    case 174: return "Nugaland";
                    case 175: return "Lugar de Cervim";
                    case 176: return "Mercado de Cerbet";
                    case 177: return "Isis Alley";
                    case 178: return "Centro de Hookah";
                    case 179: return "Time Square";
                    case 180: return "Orilla";
                    case 181: return "'Golden Palace' Casino";
                    case 182: return "Rasca cielos";
                    case 183: return "Plaza roja";
                    case 184: return "Downtown";
                    case 185: return "Distrito Butovo";
                    case 186: return "Calle de la fama";
                    case 187: return "Tienda";
                    case 188: return "Tienes al momento";
                    case 191: return "Recolecta monedas para ganar dinero y compra mercancía en la tienda!";
                    case 192: return "Hay algo muy importante. Recibirás una nueva oportunidad cuando combines 4 o más ingredientes, pero si haces un mal movimiento perderás tu oportunidad. Para tu oponente son las mismas reglas! Ahora que sabes todo ve y gana la batalla. No hay limite de tiempo aqui! Buena suerte!";
                    
                        //SPECIAL EFFECTS
                    case 200: return "COMBO";
                    case 201: return "Tienes un Joker";
                    case 202: return "Obtienes una calabera roja";
                    case 203: return "Turno extra";
                    case 204: return "Combinación falsa, turno perdido";
                    case 205: return "Buen trabajo! Has satisfecho a todos tus competidores. Tu bono";
                        
                        //npc nick
                        
                    case 206: return "Nick";
                        
                        //ingame boss names
                        
                    case 210: return "Calle Abdula";
                    case 211: return "Calles Dong Pan";
                    case 212: return "Mercado Árabe";
                    case 213: return "Mercado Turco";
                    case 214: return "Calles baja";
                    case 215: return "Mercado Ruso";
                }
                // On this last case the break changes no result, because reaching the end of the
                // switch also continues to the name lookup. It does stop a block added after it
                // from receiving Spanish misses.
                break;
        }
        
        // language names, the same in every language
        switch(index)
        {
            // Names of languages, reached after any block's break or when the language value has
            // no block. For each value that has a block, the name of that block's language sits at
            // 13 plus the value: 0 gives 13 "English", 2 gives 15 "Deutsch", 4 gives 17
            // "Italiano", 5 gives 18 "Francais" and 6 gives 19 "Español".
            case 13: return "English";
            case 14: return "Polski";
            case 15: return "Deutsch";
            // This literal and the accented ones elsewhere come out correctly only if the compiler
            // reads the source file in the encoding it was saved in. With a mismatched setting,
            // the returned strings contain garbled or replacement characters.
            case 16: return "Русский";
            case 17: return "Italiano";
            case 18: return "Francais";
            case 19: return "Español";
            // Id 24 continues the name list after a gap, since 20–23 hold other texts. A list that
            // walks consecutive ids from 13 reaches 19 and then 20, which is the about text, not a
            // language name.
            case 24: return "Čeština";
        }
        
        // Reached when neither switch matched, for example index -1, 11 or 300 under any language
        // value, or index 5 under value 3, which has no block. The result is "", never null.
        return "";
    }
}
