-- Database asset for English Grammer Practice.
-- Build: sqlite3 target/assets/zalretia.sqlite < src/main/sql/zalretia.sql
--
-- dbnew is read by column position: 0 id, 1 question, 2-5 option1..option4
-- (option4 NULL = three choices), 6 answer ("1".."4"), 7 extra (not read),
-- 8 chapter ("1".."27", see the topic list below).
-- Rows 1..1600 cycle through the handwritten questions; rows 1601..1800 are
-- the ten levels (LevelQuizActivity reads LIMIT 1600+20(n-1),20) and use only
-- four-choice questions, because that screen calls getOption4().replace(...)
-- and getLevelwiseQuestion passes a NULL option4 through unchanged.
-- Each handwritten question carries its chapter once, in its first row; the
-- rows that repeat it and the level rows have chapter '' (no topic).

PRAGMA foreign_keys = OFF;
BEGIN TRANSACTION;

DROP TABLE IF EXISTS dbnew;
DROP TABLE IF EXISTS history;
DROP TABLE IF EXISTS logo;
DROP TABLE IF EXISTS notes;
DROP TABLE IF EXISTS android_metadata;

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE dbnew (
  id INTEGER PRIMARY KEY,
  question TEXT NOT NULL,
  option1 TEXT NOT NULL,
  option2 TEXT NOT NULL,
  option3 TEXT NOT NULL,
  option4 TEXT,
  answer TEXT NOT NULL,
  extra TEXT,
  chapter TEXT NOT NULL DEFAULT ''
);

CREATE TABLE history (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  datetime TEXT,
  questions TEXT,
  answers TEXT,
  extra1 TEXT,
  extra2 TEXT,
  correctanswer TEXT,
  extra3 TEXT
);

CREATE TABLE logo (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  name TEXT,
  success TEXT DEFAULT '0',
  extra TEXT
);

CREATE TABLE notes (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  dateid TEXT,
  note TEXT,
  textsize TEXT,
  textcolor TEXT,
  background TEXT
);

-- LogoquizActivity's list, in order; LogoGridAdapter compares success with "1".
INSERT INTO logo (name, success, extra) VALUES
('brazil','0',''),('croatia','0',''),('mexico','0',''),('cameroon','0',''),
('spain','0',''),('netherlands','0',''),('chile','0',''),('australia','0',''),
('colombia','0',''),('greece','0',''),('cotedivoire','0',''),('japan','0',''),
('uruguay','0',''),('costarica','0',''),('england','0',''),('italy','0',''),
('switzerland','0',''),('ecuador','0',''),('france','0',''),('honduras','0',''),
('argentina','0',''),('bosniaandherzegovina','0',''),('iran','0',''),('nigeria','0',''),
('germany','0',''),('portugal','0',''),('ghana','0',''),('usa','0',''),
('belgium','0',''),('algeria','0',''),('russia','0',''),('korea','0','');

-- Handwritten questions: (chapter, question, option1..option4, answer).
CREATE TEMP TABLE q (
  n INTEGER PRIMARY KEY,
  ch TEXT NOT NULL,
  question TEXT NOT NULL,
  o1 TEXT NOT NULL, o2 TEXT NOT NULL, o3 TEXT NOT NULL, o4 TEXT,
  ans TEXT NOT NULL
);

INSERT INTO q (ch, question, o1, o2, o3, o4, ans) VALUES
-- 1 Synonyms
('1','Choose the synonym of "Abundant".','Scarce','Plentiful','Rare','Small','2'),
('1','Choose the synonym of "Brave".','Courageous','Timid','Weak','Lazy','1'),
('1','Choose the synonym of "Rapid".','Slow','Late','Swift','Calm','3'),
('1','Choose the synonym of "Begin".','End','Stop','Finish','Commence','4'),
('1','Choose the synonym of "Happy".','Joyful','Sad','Angry',NULL,'1'),
('1','Choose the synonym of "Ancient".','Modern','Old','New','Recent','2'),
('1','Choose the synonym of "Enormous".','Tiny','Narrow','Huge','Thin','3'),
('1','Choose the synonym of "Honest".','Truthful','Deceitful','Cunning','Sly','1'),
('1','Choose the synonym of "Vacant".','Full','Busy','Crowded','Empty','4'),
('1','Choose the synonym of "Difficult".','Easy','Hard','Simple',NULL,'2'),
-- 2 Noun and the number
('2','What is the plural of "child"?','childs','children','childes','childrens','2'),
('2','What is the plural of "mouse"?','mice','mouses','mices','mousen','1'),
('2','What is the plural of "box"?','boxs','boxen','boxes','boxies','3'),
('2','What is the plural of "knife"?','knifes','knive','knifies','knives','4'),
('2','What is the plural of "tooth"?','tooths','teeth','teeths',NULL,'2'),
('2','What is the plural of "sheep"?','sheeps','sheepes','sheep','sheepen','3'),
('2','What is the plural of "city"?','citys','cities','cityes','citis','2'),
('2','What is the plural of "man"?','men','mans','mens','manes','1'),
('2','Choose the correct sentence.','The news are good.','The news is good.','The newses is good.',NULL,'2'),
('2','What is the plural of "potato"?','potatos','potatoe','potatoes','potatis','3'),
-- 3 Articles
('3','She is ___ honest woman.','a','an','the','no article','2'),
('3','He is ___ university student.','a','an','no article',NULL,'1'),
('3','___ sun rises in the east.','A','An','The','No article','3'),
('3','He is ___ best player in the team.','a','an','the','no article','3'),
('3','She plays ___ piano beautifully.','the','a','an','no article','1'),
('3','It took me ___ hour to finish the work.','a','an','no article',NULL,'2'),
('3','___ Ganga is a holy river.','The','A','An','No article','1'),
('3','___ honesty is the best policy.','A','An','The','No article','4'),
('3','He wants to be ___ engineer.','a','an','the','no article','2'),
-- 4 Pronoun
('4','This book belongs to me. It is ___.','me','my','mine','I','3'),
('4','___ and I are good friends.','Him','He','His','Himself','2'),
('4','Between you and ___, he is wrong.','I','me','myself','mine','2'),
('4','The teacher gave ___ a prize.','us','we','our','ours','1'),
('4','Each of the boys has done ___ homework.','his','them','theirs',NULL,'1'),
('4','She hurt ___ while cooking.','sheself','hers','herself','she','3'),
('4','The dog wagged ___ tail.','it''s','its','it','it is','2'),
('4','___ is knocking at the door?','Whom','Whose','Which','Who','4'),
('4','This is the boy ___ father is a doctor.','who','whom','whose','which','3'),
-- 5 Combined pronoun
('5','___ comes first will get the prize.','Whoever','Whomever','Whose','Who''s','1'),
('5','I did the work ___.','me','myself','mine','my','2'),
('5','They enjoyed ___ at the party.','themselves','themself','theirselves','them','1'),
('5','We should help ___.','ourself','ourselves','ourselfs','we','2'),
('5','You must do it ___, children.','yourself','yourselves','yourselfs',NULL,'2'),
('5','___ you say, I will not change my mind.','Whoever','Whomever','Whatever','Whichever','3'),
('5','The king ___ came to see the show.','hisself','himself','itself','themselves','2'),
('5','She taught ___ to swim.','herself','hers','her self','sheself','1'),
('5','___ of the two roads you take, you will reach the city.','Whatever','Whoever','Whomever','Whichever','4'),
-- 6 Adjective
('6','She is ___ than her sister.','tall','taller','tallest','more tall','2'),
('6','This is the ___ building in the city.','high','higher','highest','more high','3'),
('6','He is a ___ boy.','cleverly','cleverness','clever',NULL,'3'),
('6','Of the two brothers, John is the ___.','taller','tallest','more tall','most tall','1'),
('6','The comparative form of "good" is:','gooder','better','best','more good','2'),
('6','The superlative form of "bad" is:','baddest','worse','worst','most bad','3'),
('6','There is very ___ milk in the jug.','many','few','little','a few','3'),
('6','I have ___ friends in this town.','much','a little','little','a few','4'),
('6','She is ___ intelligent than her brother.','more','most','very','many','1'),
('6','Which word is an adjective?','quickly','beautiful','run','happiness','2'),
-- 7 Verb
('7','He ___ to school every day.','go','goes','going','gone','2'),
('7','The past tense of "write" is:','wrote','writed','written','writing','1'),
('7','The past participle of "eat" is:','ate','eaten','eated','eating','2'),
('7','Find the verb: "The birds sing sweetly."','The','birds','sweetly','sing','4'),
('7','Either Ram or Shyam ___ done this.','has','have','are',NULL,'1'),
('7','The past tense of "go" is:','goed','went','gone',NULL,'2'),
('7','The committee ___ its decision.','has announced','have announced','are announced','were announced','1'),
('7','The past participle of "begin" is:','began','begined','begun','begins','3'),
('7','Bread and butter ___ my favourite breakfast.','is','are','were','have','1'),
('7','Every student ___ a uniform.','wear','wears','wearing','are wearing','2'),
-- 8 Adverb
('8','She sings ___.','beautiful','beautifully','beauty','beautify','2'),
('8','He runs very ___.','fast','fastly','fasten','fasting','1'),
('8','Find the adverb: "He spoke loudly."','He','spoke','loudly',NULL,'3'),
('8','Choose the correct sentence.','He always is late.','He is always late.','Always he late is.',NULL,'2'),
('8','She is ___ tired to walk.','very','so','too','much','3'),
('8','The work was done ___.','careful','care','carefully','caring','3'),
('8','Which word is an adverb?','happy','happily','happiness','happier','2'),
('8','He has ___ finished his work.','yet','ever','still','already','4'),
('8','The comparative form of the adverb "well" is:','weller','better','best','more well','2'),
-- 9 Preposition
('9','The book is ___ the table.','into','on','of','with','2'),
('9','He was born ___ 1990.','on','at','in','by','3'),
('9','She is good ___ mathematics.','on','at','with','for','2'),
('9','I will meet you ___ Monday.','in','at','of','on','4'),
('9','He is afraid ___ dogs.','from','of','with','by','2'),
('9','The train arrived ___ 5 o''clock.','at','in','on',NULL,'1'),
('9','She has been ill ___ Monday.','for','since','by','at','2'),
('9','He divided the sweets ___ the two boys.','among','between','with','in','2'),
('9','He jumped ___ the river.','into','of','since','for','1'),
('9','He is fond ___ music.','of','for','with','in','1'),
-- 10 Conjunction
('10','He worked hard, ___ he failed.','but','so','because','or','1'),
('10','Wait here ___ I come back.','unless','because','until','though','3'),
('10','___ it was raining heavily, the match was not cancelled.','Although','Because','Since','As','1'),
('10','Work hard, ___ you will fail.','and','or','but','so','2'),
('10','Both Ram ___ Shyam are absent.','and','or','nor','but','1'),
('10','Either you ___ your brother has done this.','or','nor','and',NULL,'1'),
('10','Neither he ___ his wife came.','or','nor','and','but','2'),
('10','You will not pass ___ you work hard.','unless','if','because','and','1'),
('10','He ran fast ___ he could catch the bus.','so that','such that','as if','even if','1'),
-- 11 Question tag
('11','She is a doctor, ___?','isn''t she','is she','doesn''t she','wasn''t she','1'),
('11','They don''t like tea, ___?','don''t they','do they','are they','aren''t they','2'),
('11','You can swim, ___?','can you','can''t you','don''t you','won''t you','2'),
('11','Let''s go for a walk, ___?','will we','don''t we','shall we','won''t we','3'),
('11','He has finished his work, ___?','hasn''t he','didn''t he','doesn''t he','isn''t he','1'),
('11','I am right, ___?','amn''t I','aren''t I','isn''t I','don''t I','2'),
('11','Nobody came, ___?','did he','did they','didn''t they','didn''t he','2'),
('11','Close the door, ___?','will you','do you','are you',NULL,'1'),
('11','She never tells lies, ___?','doesn''t she','is she','isn''t she','does she','4'),
('11','It rained yesterday, ___?','wasn''t it','didn''t it','doesn''t it','did it','2'),
-- 12 Correction of sentences
('12','Choose the correct sentence.','He don''t know me.','He doesn''t know me.','He not know me.','He doesn''t knows me.','2'),
('12','Choose the correct sentence.','I am knowing him for years.','I know him for years.','I have known him for years.','I have know him for years.','3'),
('12','Choose the correct sentence.','She is taller than me.','She is more taller than me.','She is most tall than me.','She taller than me.','1'),
('12','Choose the correct sentence.','One of my friend is a doctor.','One of my friends are a doctor.','One of my friends is a doctor.','One of my friend are a doctor.','3'),
('12','Choose the correct sentence.','He gave me many advices.','He gave me much advices.','He gave me an advice.','He gave me a lot of advice.','4'),
('12','Choose the correct sentence.','I have seen him yesterday.','I saw him yesterday.','I had see him yesterday.',NULL,'2'),
('12','Choose the correct sentence.','The furniture is new.','The furniture are new.','The furnitures are new.','The furnitures is new.','1'),
('12','Choose the correct sentence.','Unless you do not work hard, you will fail.','Unless you work hard, you will fail.','Unless you will work hard, you fail.','If you not work hard, you will fail.','2'),
('12','Choose the correct sentence.','He is senior than me.','He is senior from me.','He is senior of me.','He is senior to me.','4'),
('12','Choose the correct sentence.','I prefer tea to coffee.','I prefer tea than coffee.','I prefer tea from coffee.','I prefer tea over than coffee.','1'),
-- 13 One word substitution
('13','One who cannot be seen:','Invisible','Invincible','Indivisible','Inaudible','1'),
('13','A person who does not believe in God:','Theist','Atheist','Pessimist','Optimist','2'),
('13','One who knows everything:','Omnipresent','Omnipotent','Omniscient','Omnivorous','3'),
('13','A life history written by oneself:','Biography','Monograph','Epigraph','Autobiography','4'),
('13','An animal that eats both plants and flesh:','Herbivore','Carnivore','Omnivore','Insectivore','3'),
('13','A place where bees are kept:','Apiary','Aviary','Aquarium','Granary','1'),
('13','Fear of water:','Claustrophobia','Hydrophobia','Acrophobia',NULL,'2'),
('13','A person who speaks two languages:','Monolingual','Bilingual','Illiterate','Linguist','2'),
('13','Writing that cannot be read:','Eligible','Invisible','Illegible','Inaudible','3'),
('13','One who loves mankind:','Misanthrope','Philanthropist','Misogynist','Philatelist','2'),
-- 14 Present Indefinite Tense
('14','The sun ___ in the east.','rise','rises','rising','risen','2'),
('14','They ___ football on Sundays.','play','plays','playing','is playing','1'),
('14','___ he like coffee?','Do','Does','Is','Are','2'),
('14','Water ___ at 100 degrees Celsius.','boil','boiling','boils','is boil','3'),
('14','My father ___ not smoke.','does','do','is','are','1'),
('14','I ___ tea every morning.','drinks','drink','drinking',NULL,'2'),
('14','The negative of "He plays cricket." is:','He not plays cricket.','He does not plays cricket.','He does not play cricket.','He do not play cricket.','3'),
('14','The earth ___ round the sun.','move','moving','is move','moves','4'),
('14','We ___ in a small village.','lives','live','living','is living','2'),
-- 15 Present continuous tense
('15','Look! The baby ___.','sleeps','is sleeping','slept','sleep','2'),
('15','They ___ a match now.','are playing','is playing','play','played','1'),
('15','I ___ a letter at the moment.','is writing','are writing','am writing','write','3'),
('15','She ___ dinner right now.','cook','cooks','is cooking','are cooking','3'),
('15','___ you listening to me?','Is','Are','Am','Do','2'),
('15','He ___ not sleeping now.','is','are','am',NULL,'1'),
('15','Listen! Someone ___ at the door.','knock','knocked','knocks','is knocking','4'),
('15','We ___ for the bus now.','are waiting','is waiting','waits','am waiting','1'),
('15','The children ___ in the garden now.','plays','is playing','are playing','play','3'),
-- 16 Present perfect tense
('16','I ___ my homework.','have just finished','has just finished','just finishing','am just finish','1'),
('16','She ___ to London twice.','have been','is been','has been','was being','3'),
('16','They ___ lunch already.','has eaten','have eaten','have ate','are eaten','2'),
('16','He ___ here since 2015.','lives','has lived','is living','lived','2'),
('16','___ you ever seen a tiger?','Did','Has','Have','Do','3'),
('16','We ___ not seen him since Monday.','have','has','are',NULL,'1'),
('16','The train ___ just left.','have','is','was','has','4'),
('16','I ___ this film before.','has seen','have saw','have seen','seen','3'),
('16','Mohan ___ his keys. He cannot open the door.','have lost','has lost','has lose','have lose','2'),
-- 17 Present perfect continuous tense
('17','It ___ since morning.','has been raining','have been raining','is raining','rains','1'),
('17','I ___ for you for two hours.','am waiting','has been waiting','have been waiting','wait','3'),
('17','She ___ English for five years.','is learning','has been learning','learns','have been learning','2'),
('17','They ___ in this house since 2010.','has been living','are living','lives','have been living','4'),
('17','How long ___ you been working here?','have','has','are','did','1'),
('17','He has been ___ all day.','work','working','worked','works','2'),
('17','We have been playing ___ 4 o''clock.','for','since','by','at','2'),
('17','The baby ___ for an hour.','has been crying','have been crying','is cry',NULL,'1'),
('17','You look tired. ___ you been running?','Are','Has','Have','Do','3'),
-- 18 Past indefinite tense
('18','I ___ him yesterday.','see','saw','seen','seeing','2'),
('18','She ___ to Delhi last week.','go','goes','went','gone','3'),
('18','___ you call me last night?','Do','Did','Does','Done','2'),
('18','They ___ not come to the party yesterday.','did','do','does','done','1'),
('18','He ___ a new car last month.','buy','buyed','bought','buys','3'),
('18','We ___ a movie last Sunday.','watched','watch','watching','watches','1'),
('18','The negative of "She sang a song." is:','She did not sang a song.','She did not sing a song.','She not sang a song.','She does not sing a song.','2'),
('18','The boy ___ from the tree two days ago.','fallen','falls','fell',NULL,'3'),
('18','Shakespeare ___ many plays.','written','writing','writes','wrote','4'),
-- 19 Past continuous tense
('19','I ___ when the phone rang.','was sleeping','were sleeping','am sleeping','sleep','1'),
('19','They ___ football at 5 pm yesterday.','was playing','were playing','are playing','play','2'),
('19','She ___ a book when I entered.','is reading','reads','was reading','were reading','3'),
('19','What ___ you doing at 9 pm last night?','was','were','are','did','2'),
('19','While we ___ dinner, the lights went out.','was having','are having','have','were having','4'),
('19','It ___ heavily all night.','were raining','was raining','is raining','rains','2'),
('19','He ___ not listening when the teacher called his name.','was','were','is',NULL,'1'),
('19','The children ___ in the park when it started raining.','were playing','was playing','are playing','play','1'),
('19','I was walking home when I ___ an old friend.','meet','met','meeting','meets','2'),
-- 20 Past perfect tense
('20','The train ___ before we reached the station.','had left','has left','leaves','leave','1'),
('20','When I arrived, the film ___ already started.','has','had','have','is','2'),
('20','She ___ her homework before she went out.','has finished','finishes','had finished','finish','3'),
('20','I ___ never seen such a big ship before that day.','have','has','was','had','4'),
('20','By the time the police came, the thief ___.','escapes','had escaped','has escaped','escaping','2'),
('20','He told me that he ___ his keys the day before.','had lost','have lost','loses','losing','1'),
('20','They ___ dinner before the guests arrived.','had ate','have eaten','had eaten','eat','3'),
('20','___ you finished your work before he came?','Had','Have','Has','Did','1'),
('20','The patient ___ before the doctor arrived.','has died','had died','dies',NULL,'2'),
-- 21 Past perfect continuous tense
('21','He ___ for two hours when the bus finally came.','had been waiting','has been waiting','is waiting','waits','1'),
('21','They ___ in Delhi for ten years before they moved to Mumbai.','have been living','had been living','are living','live','2'),
('21','She was tired because she ___ all day.','is working','works','has been working','had been working','4'),
('21','It ___ since morning, so the roads were wet.','is raining','has been raining','had been raining',NULL,'3'),
('21','How long ___ you been studying before you took the test?','had','have','has','did','1'),
('21','I had been ___ for an hour when he called.','read','reading','reads','to read','2'),
('21','We had been playing ___ two hours when it started to rain.','since','for','by','at','2'),
('21','The workers ___ for a month before the company agreed to their demands.','protest','are protesting','had been protesting','have been protesting','3'),
('21','His eyes were red because he ___.','had been crying','has been crying','cries','is crying','1'),
-- 22 Future indefinite tense
('22','I ___ you tomorrow.','will meet','met','meeting','meets','1'),
('22','She ___ the exam next year.','took','will take','taken','taking','2'),
('22','They ___ not come tomorrow.','will','did','have','are','1'),
('22','It ___ rain tomorrow.','is','was','will','has','3'),
('22','He ___ be twenty next month.','was','has','is','will','4'),
('22','I think it ___ a good day tomorrow.','was','will be','is being','has been','2'),
('22','The negative of "She will come." is:','She will not come.','She will not comes.','She not will come.','She does not will come.','1'),
('22','___ you help me tomorrow?','Will','Did','Are',NULL,'1'),
('22','If it rains, we ___ at home.','stayed','staying','will stay','stays','3'),
-- 23 Future continuous tense
('23','This time tomorrow, I ___ to Mumbai.','will be flying','was flying','have flown','am flown','1'),
('23','At 8 pm tonight, she ___ dinner.','had','will be having','has had','was having','2'),
('23','They ___ football at 5 pm tomorrow.','were playing','have played','will be playing','had played','3'),
('23','Don''t call me at midnight; I ___.','was sleeping','have slept','slept','will be sleeping','4'),
('23','___ you be using the car tonight?','Will','Are','Were','Have','1'),
('23','He will be ___ for you at the station.','wait','waiting','waited','waits','2'),
('23','Next week, we will be ___ our holiday.','enjoy','enjoying','enjoyed',NULL,'2'),
('23','This time next year, I ___ at university.','will be studying','was studying','studied','had studied','1'),
('23','The children ___ when you arrive tonight.','slept','were sleeping','will be sleeping',NULL,'3'),
-- 24 Future perfect tense
('24','By next year, I ___ my degree.','will have completed','had completed','have completed','completed','1'),
('24','By the time you arrive, we ___ dinner.','had finished','will have finished','have finished','finish','2'),
('24','She ___ the work by next Monday.','had done','has done','will have done','does','3'),
('24','By 2030, they ___ here for twenty years.','had lived','have lived','lived','will have lived','4'),
('24','___ you have finished the report by tomorrow?','Will','Had','Have','Did','1'),
('24','He will have ___ by then.','leave','left','leaving','leaves','2'),
('24','The train will have ___ before we reach the station.','leave','left','leaving',NULL,'2'),
('24','By the end of this month, I ___ 100 pages.','will have written','had written','wrote','have wrote','1'),
('24','By this evening, the guests ___.','had arrived','arrive','will have arrived',NULL,'3'),
-- 25 Future perfect continuous tense
('25','By next June, I ___ here for five years.','will have been working','will be worked','had been working','have been working','1'),
('25','By 5 pm, she ___ for three hours.','had been studying','will have been studying','has been studying','is studying','2'),
('25','By next month, they ___ the house for a year.','have been building','had been building','will have been building','are building','3'),
('25','When he retires next year, he ___ for forty years.','had been teaching','has been teaching','teaches','will have been teaching','4'),
('25','By tomorrow, it ___ for a week.','will have been raining','had been raining','is raining',NULL,'1'),
('25','She will have been ___ for two hours by then.','sleep','sleeping','slept','sleeps','2'),
('25','By 2030, we will have been living here ___ twenty years.','since','for','by','at','2'),
('25','How long ___ you have been working here by next year?','will','had','have','did','1'),
('25','By the time he arrives, I ___ for an hour.','had been waiting','have waited','will have been waiting',NULL,'3'),
-- 26 Correct spelling
('26','Choose the correct spelling.','Accommodation','Acommodation','Accomodation','Acomodation','1'),
('26','Choose the correct spelling.','Recieve','Receive','Receeve','Riceive','2'),
('26','Choose the correct spelling.','Neccessary','Necesary','Necessary','Neccesary','3'),
('26','Choose the correct spelling.','Seperate','Separete','Seprate','Separate','4'),
('26','Choose the correct spelling.','Definitely','Definately','Defenitely','Definitly','1'),
('26','Choose the correct spelling.','Occurence','Occurrence','Ocurrence','Occurrance','2'),
('26','Choose the correct spelling.','Embarass','Embarras','Embarrass','Embaras','3'),
('26','Choose the correct spelling.','Begining','Beggining','Beginning',NULL,'3'),
('26','Choose the correct spelling.','Commitee','Comittee','Committe','Committee','4'),
('26','Choose the correct spelling.','Government','Goverment','Govermant','Govenment','1'),
-- 27 Narration
('27','He said, "I am ill." (Indirect speech)','He said that he was ill.','He said that I was ill.','He said that I am ill.','He says that he were ill.','1'),
('27','She said to me, "Where are you going?" (Indirect speech)','She asked me where was I going.','She asked me where I was going.','She said me where I am going.','She asked me that where I was going.','2'),
('27','He said, "I will come tomorrow." (Indirect speech)','He said that he would come yesterday.','He said that I would come the next day.','He said that he would come the next day.','He said that he will came tomorrow.','3'),
('27','The teacher said, "The earth is round." (Indirect speech)','The teacher said that the earth is round.','The teacher said that the earth will be round.','The teacher said that the earth had been round.',NULL,'1'),
('27','He said to me, "Please help me." (Indirect speech)','He requested me to help me.','He said me to help him.','He requested that I help me.','He requested me to help him.','4'),
('27','She said, "I have finished my work." (Indirect speech)','She said that she has finished my work.','She said that she had finished her work.','She said that I had finished her work.','She said that she had finished my work.','2'),
('27','Ram said, "I am reading a book." (Indirect speech)','Ram said that he was reading a book.','Ram said that I was reading a book.','Ram said that he is read a book.','Ram said that he reading a book.','1'),
('27','He said to me, "Do you like tea?" (Indirect speech)','He asked me do I like tea.','He said me if I liked tea.','He asked me if I liked tea.','He asked me if you liked tea.','3'),
('27','The captain said to the soldiers, "Fire!" (Indirect speech)','The captain ordered the soldiers to fire.','The captain ordered the soldiers fire.','The captain requested to the soldiers fire.',NULL,'1');

-- Rows 1..1600: the handwritten questions repeated in order, chapter only in the first round.
INSERT INTO dbnew (id, question, option1, option2, option3, option4, answer, extra, chapter)
WITH RECURSIVE c(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM c WHERE i < 1600)
SELECT c.i, q.question, q.o1, q.o2, q.o3, q.o4, q.ans, '', CASE WHEN c.i = q.n THEN q.ch ELSE '' END
FROM c JOIN q ON q.n = ((c.i - 1) % (SELECT count(*) FROM q)) + 1
ORDER BY c.i;

-- Rows 1601..1800: the ten levels, four-choice questions only, topics mixed, no chapter.
CREATE TEMP TABLE q4 (k INTEGER PRIMARY KEY, n INTEGER NOT NULL);
INSERT INTO q4 (n) SELECT n FROM q WHERE o4 IS NOT NULL ORDER BY n % 9, n;

INSERT INTO dbnew (id, question, option1, option2, option3, option4, answer, extra, chapter)
WITH RECURSIVE c(i) AS (SELECT 1601 UNION ALL SELECT i + 1 FROM c WHERE i < 1800)
SELECT c.i, q.question, q.o1, q.o2, q.o3, q.o4, q.ans, '', ''
FROM c
JOIN q4 ON q4.k = ((c.i - 1601) % (SELECT count(*) FROM q4)) + 1
JOIN q ON q.n = q4.n
ORDER BY c.i;

DROP TABLE q4;
DROP TABLE q;

COMMIT;
