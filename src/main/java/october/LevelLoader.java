/*
 * Builds Level3's world on the loading thread. It first loads every image into static fields of
 * GameCanvasView, Level3, Actor and EffectImages. It then creates the backdrop, the player, the
 * walls, the turrets and the enemy groups, and ends with the sounds. The saved SpriteFactory held
 * by the view decides each branch: with none, actors are placed at fixed coordinates; otherwise
 * each group is restored from it, and the saved state is cleared afterwards. Finally the current
 * level is unsuspended and notified.
 */
package october;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import unnamed.MapOverlay;
import unnamed.SpriteFactory;

/**
 * Loads level resources on the loading thread, builds or restores every actor, then wakes the
 * waiting level. Each progress++ advances the shared bar, so the sum of increments should match
 * the 43 steps passed to the superclass.
 */
final class LevelLoader extends LoadingScreen{
  /**
   * Supplies the saved SpriteFactory through getScreen, which selects fresh placement or
   * restoration, and receives setScreen(null) once restoration has read it.
   */
  private final GameCanvasView state;

  /**
   * The first argument is unused; the step count is fixed at 43 whatever is passed.
   */
  LevelLoader(int i, Displayable pause, GameCanvasView state) {
    // The superclass resets the static progress counter and done flag and sets the static
    // stepWidth to barWidth / 43. barWidth is set by loadProgressImages, so if that has not run,
    // barWidth is 0 and stepWidth is 0.
    super(43, pause);
    this.state = state;
  }

  /**
   * Called from LoadingScreen.run after the progress canvas is started, and run sets done only
   * after this returns. Images must load first because the actor constructors below read them. The
   * objects vector must exist before the player and enemy groups are added, since each actor takes
   * its id from the vector's size.
   */
  public final void load() {
    // A failure anywhere in this block jumps to the catch, skipping the remaining loads and their
    // increments; loading then continues with whatever images were assigned so far.
    try {
      // overlayImage and brickImage both load before the first increment, so together they count
      // as one step.
      GameCanvasView.overlayImage = Image.createImage("/pics/tasks/3.jpg");
      GameCanvasView.brickImage = Image.createImage("/l3Back.png");
      progress++;
      Level3.topImage = Image.createImage("/l3Top.png");
      progress++;
      Level3.bottomImage = Image.createImage("/l3Bottom.png");
      progress++;
      GameCanvasView.dirtImage = Image.createImage("/player.png");
      progress++;
      GameCanvasView.rockImage = Image.createImage("/enemy.png");
      progress++;
      GameCanvasView.treeImage = Image.createImage("/madfaGreen.png");
      progress++;
      GameCanvasView.stoneImage = Image.createImage("/madfaYellow.png");
      progress++;
      GameCanvasView.cloudImage = Image.createImage("/target2.png");
      progress++;
      GameCanvasView.bushImage = Image.createImage("/target3.png");
      progress++;
      GameCanvasView.fenceImage = Image.createImage("/target4.png");
      progress++;
      GameCanvasView.signImage = Image.createImage("/target5.png");
      progress++;
      GameCanvasView.extraImage = Image.createImage("/soldiers.png");
      progress++;

      Actor.shotImage = Image.createImage("/torbet.png");
      progress++;
      Actor.enemyImage = Image.createImage("/Roket-bomb_f.png");
      progress++;
      Actor.spriteImage = Image.createImage("/talka.png");

      progress++;
      EffectImages.bumbImage = Image.createImage("/bumb.png");
      progress++;
      EffectImages.bloodImages[0] = Image.createImage("/blood.png");
      progress++;
      EffectImages.bloodImages[1] = Image.createImage("/blood1.png");
      progress++;

      EffectImages.bloodImages[2] = Image.createImage("/blood2.png");
      progress++;
      EffectImages.bloodImages[3] = Image.createImage("/blood3.png");
      progress++;
      EffectImages.staticBumbImage = Image.createImage("/static-bumb.png");
      progress++;
      // Counts as five steps, bringing the image phase to 26 of the 43.
      GameCanvasView.loadImages();
      progress+=5;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // Заранее получаем экземпляр перекрытия карты
    MapOverlay.getInstance();
    // One step for obtaining the map overlay, which the player and the Enemy actors below are
    // added to.
    progress++;

    // A fresh vector on each load. Because every id below is read from objects.size() just before
    // addElement, an actor's id equals its index here; the player, added first, gets id 0.
    GameCanvasView.objects = new Vector();
    // Загружаем основную фоновую картинку и определяем ее графический отклик, аналогично спрайту
    GameCanvasView.backdrop = new SpriteActor(GameCanvasView.brickImage);
    progress++;

    GameCanvasView.backdrop.moveTo(0, 0);
    progress++;

    SpriteFactory sf;
    // Если сохранённого состояния нет, создаем игрока заново, иначе восстанавливаем его
    if ((sf = state.getScreen()) == null) {
      // On a fresh start the frame size is a fraction of the player sheet; for example, a 400x120
      // image gives 50x60 frames. The player starts at (0, 600).
      GameCanvasView.player = new Player2(GameCanvasView.dirtImage, GameCanvasView.dirtImage.getWidth() / 8, GameCanvasView.dirtImage.getHeight() / 2);
      GameCanvasView.player.moveTo(0, 600);
    }
    else GameCanvasView.player = sf.createPlayer(GameCanvasView.dirtImage);
    progress++;

    GameCanvasView.player.id = GameCanvasView.objects.size();
    progress++;

    GameCanvasView.objects.addElement(GameCanvasView.player);
    progress++;

    // Включаем созданного игрока в перекрытие карты
    MapOverlay.getInstance().addOverlay(GameCanvasView.player, 0);
    // Дальнейшее камера начинает следить за игроком
    Camera.follow(GameCanvasView.player);
    // Создаем отклик для фона Level3
    Level3.topWall = new SpriteActor(Level3.topImage);
    Level3.topWall.moveTo(0, 0);
    Level3.bottomWall = new SpriteActor(Level3.bottomImage);
    // The bottom wall's y is measured up from the view height, so a 640-pixel view gives 640 - 522
    // = 118.
    Level3.bottomWall.moveTo(0, Camera.viewHeight - 522);
    // Создаем враждебный объект для Level-3, состоящий из 5 артиллерийских установок
    Level3.turret1 = new Player2(GameCanvasView.dirtImage, GameCanvasView.dirtImage.getWidth() / 8, GameCanvasView.dirtImage.getHeight() / 2);
    // Each turret reuses the player sheet and frame size, then gets frames 8, setFrame2(8) and
    // health 0. All five stand at x 1100, at y 340, 460, 560, 660 and 760.
    Level3.turret1.frames = 8;
    Level3.turret1.setFrame2(8);
    Level3.turret1.health = 0;
    Level3.turret1.moveTo(1100, 340);
    Level3.turret2 = new Player2(GameCanvasView.dirtImage, GameCanvasView.dirtImage.getWidth() / 8, GameCanvasView.dirtImage.getHeight() / 2);
    Level3.turret2.frames = 8;
    Level3.turret2.setFrame2(8);
    Level3.turret2.health = 0;
    Level3.turret2.moveTo(1100, 460);
    Level3.turret3 = new Player2(GameCanvasView.dirtImage, GameCanvasView.dirtImage.getWidth() / 8, GameCanvasView.dirtImage.getHeight() / 2);
    Level3.turret3.frames = 8;
    Level3.turret3.setFrame2(8);
    Level3.turret3.health = 0;
    Level3.turret3.moveTo(1100, 560);
    Level3.turret4 = new Player2(GameCanvasView.dirtImage, GameCanvasView.dirtImage.getWidth() / 8, GameCanvasView.dirtImage.getHeight() / 2);
    Level3.turret4.frames = 8;
    Level3.turret4.setFrame2(8);
    Level3.turret4.health = 0;
    Level3.turret4.moveTo(1100, 660);
    Level3.turret5 = new Player2(GameCanvasView.dirtImage, GameCanvasView.dirtImage.getWidth() / 8, GameCanvasView.dirtImage.getHeight() / 2);
    Level3.turret5.frames = 8;
    Level3.turret5.setFrame2(8);
    Level3.turret5.health = 0;
    Level3.turret5.moveTo(1100, 760);
    // The turrets are rebuilt on every load, saved state or not. They go only into Level3.objects,
    // so they get no id and are not in GameCanvasView.objects.
    Level3.objects.addElement(Level3.turret1);
    Level3.objects.addElement(Level3.turret2);
    Level3.objects.addElement(Level3.turret3);
    Level3.objects.addElement(Level3.turret4);
    Level3.objects.addElement(Level3.turret5);
    // A single step covers the two walls and all five turrets.
    progress++;

    if (sf == null) Enemy2.spawnGroupC();
    else Enemy2.loadEnemies(sf);
    progress++;

    // Восстанавливаем пехотинцев, если это не обычная инициализация и вытаскиваем стартовые данные для
    // новых врагов, если это обычная инициализация
    if (sf == null) {
      // Soldier.enemies is replaced only on a fresh start; on restore, Soldier.loadAll(sf) runs
      // instead. The nine soldiers share x 660 and form three groups of three, parented to
      // Animator.byIndex 8, 11 and 14, at y 340 to 460, 540 to 660 and 840 to 960.
      Soldier.enemies = new Vector();
      // The frame size is a third of extraImage's width and an eighth of its height.
      Soldier s1 = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
      s1.parent = Animator.byIndex(8);
      s1.moveTo(660, 340);
      // Each soldier goes both into the shared objects vector, with its index as id, and into
      // Soldier.enemies.
      s1.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(s1);
      Soldier.enemies.addElement(s1);

      Soldier s2 = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
      s2.parent = Animator.byIndex(8);
      s2.moveTo(660, 400);
      s2.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(s2);
      Soldier.enemies.addElement(s2);

      Soldier s3 = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
      s3.parent = Animator.byIndex(8);
      s3.moveTo(660, 460);
      s3.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(s3);
      Soldier.enemies.addElement(s3);

      Soldier s4 = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
      s4.parent = Animator.byIndex(11);
      s4.moveTo(660, 540);
      s4.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(s4);
      Soldier.enemies.addElement(s4);

      Soldier s5 = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
      s5.parent = Animator.byIndex(11);
      s5.moveTo(660, 600);
      s5.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(s5);
      Soldier.enemies.addElement(s5);

      Soldier s6 = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
      s6.parent = Animator.byIndex(11);
      s6.moveTo(660, 660);
      s6.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(s6);
      Soldier.enemies.addElement(s6);

      Soldier s7 = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
      s7.parent = Animator.byIndex(14);
      s7.moveTo(660, 840);
      s7.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(s7);
      Soldier.enemies.addElement(s7);

      Soldier s8 = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
      s8.parent = Animator.byIndex(14);
      s8.moveTo(660, 900);
      s8.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(s8);
      Soldier.enemies.addElement(s8);

      Soldier s9 = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
      s9.parent = Animator.byIndex(14);
      s9.moveTo(660, 960);
      s9.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(s9);
      Soldier.enemies.addElement(s9);
    }
    else Soldier.loadAll(sf);
    progress++;

    // Создаем или восстанавливаем группу Enemy4
    if (sf == null) {
      // Enemy4.enemies is likewise replaced only on a fresh start. All eight actors receive
      // stoneImage. The first five pass 0 as the last argument and take their frame size from
      // treeImage; the last three pass 1 and take it from stoneImage.
      Enemy4.enemies = new Vector();
      // Frame width is one eighth of the image width and frame height is the full image height;
      // for example, a 320x40 image gives 40x40 frames.
      Enemy4 et = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.treeImage.getWidth() / 8, GameCanvasView.treeImage.getHeight(), 0);
      et.moveTo(44, 378);
      et.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(et);
      Enemy4.enemies.addElement(et);

      Enemy4 et2 = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.treeImage.getWidth() / 8, GameCanvasView.treeImage.getHeight(), 0);
      et2.moveTo(248, 176);
      et2.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(et2);
      Enemy4.enemies.addElement(et2);

      Enemy4 et3 = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.treeImage.getWidth() / 8, GameCanvasView.treeImage.getHeight(), 0);
      et3.moveTo(40, 1000);
      et3.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(et3);
      Enemy4.enemies.addElement(et3);

      Enemy4 et4 = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.treeImage.getWidth() / 8, GameCanvasView.treeImage.getHeight(), 0);
      et4.moveTo(294, 1132);
      et4.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(et4);
      Enemy4.enemies.addElement(et4);

      Enemy4 et5 = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.treeImage.getWidth() / 8, GameCanvasView.treeImage.getHeight(), 0);
      et5.moveTo(624, 1098);
      et5.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(et5);
      Enemy4.enemies.addElement(et5);

      Enemy4 et6 = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8, GameCanvasView.stoneImage.getHeight(), 1);
      et6.moveTo(484, 120);
      et6.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(et6);
      Enemy4.enemies.addElement(et6);

      Enemy4 et7 = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8, GameCanvasView.stoneImage.getHeight(), 1);
      et7.moveTo(680, 120);
      et7.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(et7);
      Enemy4.enemies.addElement(et7);

      Enemy4 et8 = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8, GameCanvasView.stoneImage.getHeight(), 1);
      et8.moveTo(740, 604);
      et8.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(et8);
      Enemy4.enemies.addElement(et8);
    }
    else Enemy4.restoreEnemies(sf);
    progress++;

    if (sf == null) {
      // The three Enemy actors are built from bushImage, fenceImage and cloudImage at x 740 and
      // get states 1, 2 and 3. Each is registered with the map overlay using 1, where the player
      // used 0.
      Enemy.instances = new Vector();
      Enemy ecl = new Enemy(LevelCanvasView.bushImage, LevelCanvasView.bushImage.getWidth(), LevelCanvasView.bushImage.getHeight(), 0, 0, 20);
      ecl.setState(1);
      ecl.moveTo(740, 332);
      ecl.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(ecl);
      MapOverlay.getInstance().addOverlay(ecl, 1);
      Enemy.instances.addElement(ecl);

      Enemy ecl2 = new Enemy(LevelCanvasView.fenceImage, LevelCanvasView.fenceImage.getWidth(), LevelCanvasView.fenceImage.getHeight(), 0, 0, 20);
      ecl2.setState(2);
      ecl2.moveTo(740, 476);
      ecl2.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(ecl2);
      MapOverlay.getInstance().addOverlay(ecl2, 1);
      Enemy.instances.addElement(ecl2);

      Enemy ecl3 = new Enemy(GameCanvasView.cloudImage, GameCanvasView.cloudImage.getWidth(), GameCanvasView.cloudImage.getHeight(), 0, 0, 20);
      ecl3.setState(3);
      ecl3.moveTo(740, 716);
      ecl3.id = GameCanvasView.objects.size();
      GameCanvasView.objects.addElement(ecl3);
      MapOverlay.getInstance().addOverlay(ecl3, 1);
      Enemy.instances.addElement(ecl3);
    }
    else {
      // On restore the vector is still replaced, and each spawner is requested by the same index
      // it gets as its state. A null from createSpawner leaves that spawner out, so
      // Enemy.instances can hold fewer than three.
      Enemy.instances = new Vector();
      Enemy ecl;
      // setState is applied after restoration just as on a fresh start, and no moveTo is called on
      // this path.
      if ((ecl = sf.createSpawner(1, LevelCanvasView.bushImage)) != null) {
        ecl.setState(1);
        ecl.id = GameCanvasView.objects.size();
        GameCanvasView.objects.addElement(ecl);
        MapOverlay.getInstance().addOverlay(ecl, 1);
        Enemy.instances.addElement(ecl);
      }
      if ((ecl = sf.createSpawner(2, LevelCanvasView.fenceImage)) != null) {
        ecl.setState(2);
        ecl.id = GameCanvasView.objects.size();
        GameCanvasView.objects.addElement(ecl);
        MapOverlay.getInstance().addOverlay(ecl, 1);
        Enemy.instances.addElement(ecl);
      }
      if ((ecl = sf.createSpawner(3, GameCanvasView.cloudImage)) != null) {
        ecl.setState(3);
        ecl.id = GameCanvasView.objects.size();
        GameCanvasView.objects.addElement(ecl);
        MapOverlay.getInstance().addOverlay(ecl, 1);
        Enemy.instances.addElement(ecl);
      }
    }
    progress++;

    // Сбрасываем сохраненное состояние уровня
    state.setScreen(null);
    // Enemy3 is initialized the same way on both paths, after the saved state has been cleared.
    Enemy3.initialize();
    progress++;

    // EffectImages.release runs only after every actor above has been built.
    EffectImages.release();
    // loadSounds prefetches the five effect players and applies the volume for the sound setting.
    // It catches its own exceptions, so the wake-up below still happens.
    SoundManager.getInstance().loadSounds();
    // Sound loading counts as five steps, closing the bar at 43.
    progress+=5;


    // Устанавливаем флаг для Level, и давав о себе знать, приступаем к игре
    October.levelCur.suspended = false;
    // notify must be called while holding levelCur's monitor, or it throws
    // IllegalMonitorStateException. suspended is cleared before the notify, so a thread that wakes
    // and checks the flag sees false.
    synchronized (October.levelCur) {
      October.levelCur.notify();
    }
  }
}
